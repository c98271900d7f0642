/*
 * Converts a binary scene-object file read from under src/ into CRLF-terminated sectioned text,
 * one section per object with its name, position, reference name, rotation and scale, written to
 * scene_object.part in the working directory. Lengths in the binary are 4-byte little-endian
 * integers. They are rebuilt either through hex strings (ConvertToDec2) or by reversing the bytes
 * for a big-endian ByteBuffer (ConvertToFloat, ObjectReader). Other routines split the file into
 * header-plus-body records, keep and renumber graph_point records, or shift vertex ids in a text
 * file. PointsReader4, ObjParser and csFormatConverter each build a fresh Parser, so each opens
 * and truncates the output file again, and the caller closes only the instance it used.
 */
package pars;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class Parser {
	
	private ArrayList<String> Zone;
	private String Mot;
	private FileReader spawnFile;
	private BufferedReader spawnBuff;
	private PrintWriter spawnWrite;
	/**
	 * Input and data share one stream: PointsReader4 reads raw bytes from Input while the other
	 * readers go through data, so both advance the same file position.
	 */
	private InputStream Input;
	/**
	 * The first two constructors open this on scene_object.part in the working directory,
	 * truncating it; the third opens it on Fileoutput.
	 */
	private DataOutputStream Output;
	private DataInputStream data;
	
	

	/**
	 * If either file cannot be opened, the trace is printed and the remaining fields stay null, so
	 * later use of data or Output throws NullPointerException.
	 */
	public Parser(){
		
		try {
			
			Input = new FileInputStream("src/scene_object.part");
			data = new DataInputStream(Input);
			Output = new DataOutputStream(new FileOutputStream("scene_object.part"));

	        
	        } 
		    catch (FileNotFoundException e) {
	           
	            e.printStackTrace();
	        } 
	}
	
	
	public Parser(String Fileinput){
		
		
		try {
			
			Input = new FileInputStream("src/"+ Fileinput);
			data = new DataInputStream(Input);
			Output = new DataOutputStream(new FileOutputStream("scene_object.part"));

	        
	        } 
		    catch (FileNotFoundException e) {
	           
	            e.printStackTrace();
	        } 
	}
	
	
	/**
	 * Text-mode instance for SpawnAdder: Input and data stay null, so only spawnBuff and Output
	 * are usable.
	 */
	public Parser(String Fileinput, String Fileoutput){
		
		try
		{
			spawnFile = new FileReader("src/"+ Fileinput);
			spawnBuff = new BufferedReader(spawnFile);
	        Output = new DataOutputStream(new FileOutputStream(Fileoutput));

		}
	    catch (IOException e) {
	            e.printStackTrace();
        } 
		
	}

	 /**
	  * Keeps only records whose name window holds the graph_point marker, prints each as
	  * characters, then writes them renumbered from 0.
	  */
	 public static void main2(String[] args) {
		
		Parser pars1 = new Parser();
		ArrayList<ArrayList<Integer>> graph_points = new ArrayList<ArrayList<Integer>>();

		ArrayList<ArrayList<Integer>> spawn = pars1.PointsReader4();

		char u = 0;
		// The marker is NUL + "graph_point" + NUL, 13 chars, the same length as the window taken
		// at entries 9..21, so contains here means an exact match; every record needs at least 22
		// entries or get throws.
		String marque = u+"graph_point"+u;
		for(ArrayList<Integer> section : spawn){
			String texte = "";
			for(int ii=9 ; ii<22; ii++){
				int sh = section.get(ii);
				texte = texte + (char) sh; 
			}
			if(texte.contains(marque)){
				
				graph_points.add(section);
				String t = "";
				for(int i : section){
				
					t = t + (char) i;
				}
				System.out.println(t);
			}		
		}
		
		// WriteSpawn overwrites the first four entries in place, so the text printed above still
		// shows the old numbers.
		pars1.WriteSpawn(graph_points, pars1);

		try {
			pars1.data.close();
			pars1.Output.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	 

	 public static void main(String[] args) {
		
		// The converter builds and closes its own Parser; this instance is only opened and closed.
		Parser pars1 = new Parser();
	
		
		
		pars1.csFormatConverter();

		try {
			pars1.data.close();
			pars1.Output.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	 
	 public static void Floattest()
	  {
		 byte[] tab = new byte [4]; // byte is -128 to 127 (signed) or 0 to 255 (unsigned).
		 	tab[0] = 63;
		 	tab[1] = (byte) -128;
		 	tab[2] = 0;
		 	tab[3] = 0; // hexa 3F800000 en little endian 00 00 80 3F
		 
		 // ByteBuffer reads big-endian by default, so the bytes are taken in array order 3F 80 00
		 // 00, not in the little-endian order noted above.
		 ByteBuffer buf = ByteBuffer.wrap(tab);
		 float f = buf.getFloat();
		 
		 System.out.println(f);
		// Returns the float at the current position and increments the position by 4.

	  }
	 
	 /**
	  * Reads this instance's data to the end but keeps only the first four bytes, stored reversed
	  * into buf; ConvertToFloat reverses them back, so the first file byte becomes the most
	  * significant. The streams closed at the end belong to pars1, not to this instance.
	  */
	 public void testFloat(){
		 
		 Parser pars1 = new Parser();
		 
			byte b = 0;
			int i=3;
			byte[] buf = new byte [4];
			
			try {
				while( data.available() > 0) // Returns the number of bytes that can be read without blocking.
				{
					b = data.readByte(); //A signed 8-bit value
					if (i>=0){
					buf[i]= b;
					i--;
					}
				}
				System.out.println(ConvertToFloat(buf));
				pars1.data.close();
				pars1.Output.close();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		 
	 }
	 
	 /**
	  * Reads tab as a little-endian float: the reversal puts tab[3] first for the big-endian
	  * ByteBuffer, so {00, 00, 80, 3F} is read as 3F800000. Only the first four entries are used.
	  */
	 public float ConvertToFloat(byte[] tab){
		 
		 byte[] buf = new byte[4];
		 
		 for (int i=3;i>=0;i--)
		 {
			 buf[3-i] = tab[i];
		 }
		 
		 ByteBuffer Bbuf = ByteBuffer.wrap(buf);
		 float f = Bbuf.getFloat();
		 
		 return f; // Returns the float at the current position and increments the position by 4.
	 }
	 
	 
/**
 * Copies every line of spawnBuff to Output with CRLF, adding val to the integer after either
 * vertex key; it returns at end of input without closing either stream.
 */
public void SpawnAdder( Parser pars1, int val )//multiple_spawn
{
	 String temp = "";
	 
	 while (true){
		 
		 try {
			String lu = pars1.spawnBuff.readLine();
			
			if (lu == null){return;}
			else if 
			(lu.contains("game_vertex_id = "))
			{ 
				// The dest key is tested first because its line also contains the shorter key.
				if(lu.contains("dest_game_vertex_id = ")){

					System.out.println("---------------------");
					System.out.println ("vertex actuel  :  " + lu);
					// 22 and 17 are the lengths of the two keys, so the key must start the line or
					// its prefix ends up in the parsed text; a non-numeric remainder throws
					// NumberFormatException, which is not caught here. Example: "game_vertex_id =
					// 40" with val 5 becomes "game_vertex_id = 45".
					temp = lu.substring(22);
					
					
					int i = Integer.parseInt(temp);
					i=i + val;
					lu = "dest_game_vertex_id = " + i;
					System.out.println ("nouveau vertex :  " + lu);
					System.out.println (" ");
				}
				else{
					System.out.println("---------------------");

					System.out.println ("vertex actuel  :  " + lu);
					temp = lu.substring(17);
					
					
					int i = Integer.parseInt(temp);
					i=i + val;
					lu = "game_vertex_id = " + i;
					System.out.println ("nouveau vertex :  " + lu);
					System.out.println (" ");
				}
				
			}
			
			pars1.Output.writeBytes(lu);
			pars1.Output.writeBytes("\r\n");
			
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	 }
  }

	/**
	 * Writes each section back as raw bytes after setting its first four entries to its index 0,
	 * 1, 2… in little-endian; write(int) keeps only the low 8 bits of each entry.
	 */
	public void WriteSpawn(ArrayList<ArrayList<Integer>> spawn,Parser pars1) {
		
		int value = 0;
		
		for(ArrayList<Integer> section : spawn){
			
			ArrayList<Integer> section2 = pars1.NouveauOrdre(section,value);
						
			for(int i : section2){
						
							try {
								pars1.Output.write(i);
							} catch (IOException e) { 
								e.printStackTrace();
							}
				}
				value = value + 1;
			}
		
	}
	
	
	/**
	 * Mutates and returns the same list; value 258 gives 02 01 00 00 in the first four entries.
	 */
	public ArrayList<Integer> NouveauOrdre(ArrayList<Integer> section ,int value )//multiple_spawn
	{
		int[] tab = ConvertToAscii2(value);	
		for (int i=0; i<4;i++){
			
			section.set(i, tab[i]);
		}
		return section;
	}
	
	/**
	 * Splits the input of a fresh Parser into records made of an 8-byte header, whose bytes 4..7
	 * are the little-endian body length, followed by that body. Each record is returned as a list
	 * of header and body values. Example: header bytes 4..7 of 7A 00 00 00 give size 122 and a
	 * 130-entry record.
	 */
	public ArrayList<ArrayList<Integer>> PointsReader4(){
		
		Parser pars1 = new Parser();
		ArrayList<ArrayList<Integer>> grafs2 = new ArrayList<ArrayList<Integer>>();
		ArrayList<Integer> ligne = new ArrayList <Integer> ();

		int counter=0;
		int size = 0;
		boolean flag = false;
		int ch =0;
	
		while(ch!=-1){
			
			try {
				// At end of stream read returns -1, which is handled as one more entry before the
				// loop condition stops; a record is added only once its last body entry has been
				// taken.
				ch = pars1.Input.read();
			if(flag==false){	
				if(counter<7){
					ligne.add(ch);
					counter++;
				}
				else{
					ligne.add(ch);
					flag = true;
					counter = 0;
					ArrayList<Integer> octetsTaille = new ArrayList<Integer>();
					for (int k=4;k<8;k++){
						octetsTaille.add(ligne.get(k));
					}
					size = ConvertToDec2(octetsTaille); // the 4 bytes in hexa are converted to decimal little endian : = 7A
				}
			}
			else{
				// Counting down takes exactly size body bytes, the last one in the else branch; a
				// size of 0 still takes one byte.
				if(size-1>0){
					ligne.add(ch);
					size--;
				}
			
				
				else{
					ligne.add(ch);
					flag = false;
					grafs2.add(ligne);
					ligne = new ArrayList <Integer> ();
				}
			}
		} catch (IOException e) {
				e.printStackTrace();
			}
	
		}

		try {
			pars1.data.close();
			pars1.Output.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return grafs2;
}
	
	
	/**
	 * Same as ConvertToDec2 but on chars; the string has at most four chars, and missing ones count
	 * as 0.
	 */
	public int ConvertToDec(String bytes){
		
		// More than four chars throws ArrayIndexOutOfBoundsException. Example: "z" gives tab
		// {"7a","0","0","0"}, read back as "0000007a" = 122.
		int i=0, res=0;
		String[] tab  = {"0","0","0","0"};
		int charVal=0;
		String ens="";
		
		
		for (;i<=bytes.length()-1;i++){
			
			charVal=bytes.charAt(i);
			tab[i]=Integer.toHexString(charVal); //byte to hexa : 7A	
			}
		
		for (i=3;i>=0;i--){
			
			String buf = tab[i];
			
			if (tab[i].length()<2){	
			buf = "0" + tab[i];	
			}
			ens = ens + buf;
		}	
		
		res = Integer.parseInt(ens,16); //= 0000 007A
		return res;
		}

	/**
	 * data must hold exactly four values, with data.get(0) least significant: fewer leaves null
	 * slots that throw at length(), more overflows tab. Example [0x7A,0,0,0] gives "0000007a" =
	 * 122; a last value of 0x80 or more exceeds the int range and parseInt throws
	 * NumberFormatException.
	 */
	public int ConvertToDec2(ArrayList<Integer> data){
		
		int i=0, res=0;
		String[] tab  = new String[4];
		String ens="";		
		
		for(int current : data){
			
			tab[i]=Integer.toHexString(current);
			i++;
		}
		
		for (i=3;i>=0;i--){
			
			String buf = tab[i];
			
			if (tab[i].length()<2){	
			buf = "0" + tab[i];	
			}
			ens = ens + buf;
		}	
		
		res = Integer.parseInt(ens,16); //= 0000 007A
		return res;
		}
	
	 /**
	  * Returns four chars, lowest byte first, each char holding one byte value; 0x123 gives hex
	  * "123" and tabBuf "23","01","00","00". The hex form is also printed.
	  */
	 public String ConvertToAscii(int data){
		
		 String res = Integer.toHexString(data); //int to hexa : 7A
		 System.out.println(res);

		 int tab_i = 0;
		 char[] tab  = new char[4];
		 int index = res.length()-1;
		 String[] tabBuf  = new String[4];		
		 
			for (int string_i=0; string_i<=3;string_i++){
				tabBuf[string_i]="00"; 
				tab[string_i] = 0;
			}
		
		 String temp = res;//7A
		 
		 // Takes hex digits from the end two at a time; an odd leading digit is padded with "0".
		 while ((index>=0)) {
			 if ((index-1)>=0){
				 tabBuf[tab_i]=""+temp.charAt(index-1)+temp.charAt(index);//7A
			 }
			 else{
			 tabBuf[tab_i]="0"+temp.charAt(index);
			 }
			 if (temp.length()<=1){break;}
			 temp = temp.substring(0, temp.length()-2);// this enable to have indecies from the end
		 index=temp.length()-1;
		 tab_i++;
		 }
		index = 0;
		res = "";
		for(;index<=3;index++){
			tab[index]=(char)Integer.parseInt(tabBuf[index], 16);//à chaque tour tabBuf[i] : 00 00 00 7A ---->> char
			res = res + tab[index];
		}
		
		return res;
		
	}
		 
		 /**
		  * Same split as ConvertToAscii but as ints, lowest byte first: 0x7A gives {0x7A,0,0,0},
		  * and a negative value has eight hex digits, filling all four bytes.
		  */
		 public int[] ConvertToAscii2(int data){
		
			 String res = Integer.toHexString(data); //int to hexa : 7A
			 int tab_i = 0;
			 int[] tab  = new int[4];
			 int index = res.length()-1;
			 String[] tabBuf  = new String[4];		
			 
				for (int string_i=0; string_i<=3;string_i++){
					tabBuf[string_i]="00"; 
					tab[string_i] = 0;
				}
			
			 String temp = res;//7A
			 
			 while ((index>=0)) {
				 if (res.length()<=2){
					 if(res.length()==2){
						 tabBuf[tab_i]=""+temp.charAt(index-1)+temp.charAt(index);					 }
					 else{
						 tabBuf[tab_i]=""+temp.charAt(index);					 }
					 break;
				 }
				 if ((index-1)>=0){
					 tabBuf[tab_i]=""+temp.charAt(index-1)+temp.charAt(index);//7A
				 }
				 else{
				 tabBuf[tab_i]="0"+temp.charAt(index);
				 }
				 if (temp.length()<=1){break;}
				 temp = temp.substring(0, temp.length()-2);// this enable to have indecies from the end
			 index=temp.length()-1;
			 tab_i++;
			 }
			index = 0;
			for(;index<=3;index++){
				tab[index]=Integer.parseInt(tabBuf[index], 16);//à chaque tour tabBuf[i] : 00 00 00 7A ---->> int
			}
			
			return tab;
			
		}
	
	/**
	 * Returns the text from index 22 up to the first NUL; a line shorter than that, or with no NUL
	 * after it, throws StringIndexOutOfBoundsException.
	 */
	public String NomReader(String ligne){
		
		String nom = ligne.substring(22);
		char u = 0;
		int i = 0;
		
		while (nom.charAt(i)!=u)  // puisqu'on remarque que la fin de chaque nom est A la fin d'un nom, il y a 0
		{
			i++;
		}
		nom = nom.substring(0, i);
		
		return nom;
	}
	 /**
	  * Skips a preamble of 36 bytes, a little-endian length with that many bytes, then 20 bytes.
	  * After that it reads objects, each an 8-byte header whose bytes 4..7 give the body length,
	  * followed by the body, which alone is kept. It stops at the endSection marker or when
	  * available reports 0.
	  */
	 public ArrayList<byte[]> ObjParser(){
		 
		 Parser pars1 = new Parser();
		 ArrayList<byte[]> results = new ArrayList <byte[]>();
		 boolean flagObj = false;
		 int taille;
		 
		 try{
			
			 while( pars1.data.available() > 0) // Returns the number of bytes that can be read without blocking.
				{
				 if (flagObj==true){
					 int[] size = new int[8];
					 int v = 0; 
					 for (int i=0;i<8;i++){
						 v = pars1.data.readUnsignedByte(); // This value is an integer between 0 and 255	
						 size[i] = v;					
					 }
					 
					 // Whatever follows the marker header is left unread.
					 if(endSection(size) == true){ return results;} // y'a une fin aux section de zones contenant les objets
					 
					 ArrayList<Integer> section= new ArrayList<Integer>();
					 
					 section.add(size[4]);
					 section.add(size[5]);
					 section.add(size[6]);
					 section.add(size[7]);
					 taille = pars1.ConvertToDec2(section);
					 byte[] donnees = new byte[taille];
					 pars1.data.read(donnees);
					 results.add(donnees);
					 
				 }
				 else
				 {
					 byte[] begin = new byte[36];
					 
					 pars1.data.read(begin); 
					
					 int v = 0;
					 
					 ArrayList<Integer> tab = new ArrayList<Integer>();
						 
					 for (int i = 0;i < 4; i++){
							 
							v = pars1.data.readUnsignedByte(); // This value is an integer between 0 and 255
							tab.add(v);	 
							 
						 }

						taille = pars1.ConvertToDec2(tab);
						begin = new byte[taille];
						pars1.data.read(begin);	
						begin = new byte[20];
						pars1.data.read(begin);	
						flagObj = true;
						
					 }
				}
		 }
		 
		 catch (IOException e) {
			e.printStackTrace();
		}
		 finally {
			 try {
				 pars1.data.close();
				 pars1.Output.close();
			 } catch (IOException e) {
				 e.printStackTrace();
			 }
		 }
		 return results;
	 }
	 
	/**
	 * Bytes 36..39 hold the little-endian length t of the name including its NUL. Then come a NUL
	 * and 8 skipped bytes, 36 bytes of nine floats, 14 skipped bytes, and a second length t2
	 * counting 8 skipped bytes, the reference name and its NUL. With t = 6 the name is
	 * obj[40..44], the floats obj[54..89], t2 sits at obj[104..107], and the reference is read
	 * from obj[116].
	 */
	public String[] ObjectReader(byte[] obj ){
		
		int pos = 40;
		byte[] size = new byte[4];
		size[0] = obj[39];
		size[1] = obj[38];
		size[2] = obj[37];
		size[3] = obj[36];
		ByteBuffer Bbuf = ByteBuffer.wrap(size);
		int t = Bbuf.getInt();
		String name="", Adresse="";
		// The order name, position, reference, rotation, scale is the one csFormatConverter
		// expects.
		String[] results = new String[5];

		t = t + pos;
		
		while (pos < t-1) // car pos à t-1 = (char) 0 -'\'
		{
			// A negative byte becomes a high char here; writeBytes later keeps only the low byte,
			// so the original byte is written out.
			name = name + (char) obj[pos];
			pos++;
		}
	
		pos = pos + 1; pos = pos + 4; pos = pos + 4;
		t = pos+36;
		
		byte[] tab = new byte[36];
		int ii = 0;
		while (pos < t)
		{ 
			tab[ii] = obj[pos]; //récupérer le tableau des coordonnées
			pos++; ii++;
		}
		
		String[] posit = Coordonnees(tab); //coordonnées du nouveau point de spawn
		pos = pos+14; // déplacement pos pour arriver en 19 place
		size[0] = obj[pos+3];
		size[1] = obj[pos+2];
		size[2] = obj[pos+1];
		size[3] = obj[pos];
		Bbuf = ByteBuffer.wrap(size);
		t = Bbuf.getInt();

        pos=pos+4;
		t = t+pos;
		pos = pos+8;

		while (pos < t-1) // car pos à t-1 = (char) 0
		{
			Adresse = Adresse + (char) obj[pos];
			pos++;
		}
		
		results[0]= name;
		results[1]= posit[0];
		results[2]= Adresse;
		results[3]= posit[1];
		results[4]= posit[2];
		return results;
		
	}
	 
	 /**
	  * ObjParser runs before any line is written because objects_count needs the total; then one
	  * [object_N] section follows per object, N counting from 0.
	  */
	 public void csFormatConverter(){
		 
		Parser pars1 = new Parser();
		
		try {
			ArrayList<byte[]> res = pars1.ObjParser();
			// writeBytes writes the low byte of each char, and every line ends with CRLF.
			pars1.Output.writeBytes("[appendrandom]"+'\r'+'\n');
			pars1.Output.writeBytes("        AppendRandomMaxRotation          = 0.000000, 0.000000, 0.000000"+'\r'+'\n');
			pars1.Output.writeBytes("        AppendRandomMaxScale             = 1.000000, 1.000000, 1.000000"+'\r'+'\n');
			pars1.Output.writeBytes("        AppendRandomMinRotation          = 0.000000, 0.000000, 0.000000"+'\r'+'\n');
			pars1.Output.writeBytes("        AppendRandomMinScale             = 1.000000, 1.000000, 1.000000"+'\r'+'\n');
			pars1.Output.writeBytes("        AppendRandomObjects_size         = 0"+'\r'+'\n');
			pars1.Output.writeBytes(" "+'\r'+'\n');
			pars1.Output.writeBytes("[guid]"+'\r'+'\n');
			pars1.Output.writeBytes("        guid_g0                          = 0"+'\r'+'\n');
			pars1.Output.writeBytes("        guid_g1                          = 0"+'\r'+'\n');
			pars1.Output.writeBytes(" "+'\r'+'\n');
			pars1.Output.writeBytes("[main]"+'\r'+'\n');
			pars1.Output.writeBytes("        flags                            = 0"+'\r'+'\n');
			pars1.Output.writeBytes("        objects_count                    = " + res.size() + '\r' + '\n');
			pars1.Output.writeBytes("        version                          = 0"+'\r'+'\n');
			pars1.Output.writeBytes(" "+'\r'+'\n');
			pars1.Output.writeBytes("[modif]"+'\r'+'\n');
			pars1.Output.writeBytes("        name                             ="+'\r'+'\n');
			pars1.Output.writeBytes("        time                             = 0"+'\r'+'\n');
			pars1.Output.writeBytes(" "+'\r'+'\n');
			int ii=0;
			for (byte[] i : res){
				
				String[] obj = pars1.ObjectReader(i); // fonction qui converti chaque objet du .part en stockant ses attributs dans obj
				pars1.Output.writeBytes("[object_" + ii + "]" + '\r' + '\n');
				// clsid, co_flags, flags and version are written as fixed values, not read from
				// the object.
				pars1.Output.writeBytes("        clsid                            = 2"+'\r'+'\n'); // par exemple ici on afficherait fixe value 2
				pars1.Output.writeBytes("        co_flags                         = 0"+'\r'+'\n');
				pars1.Output.writeBytes("        flags                            = 0"+'\r'+'\n');
				pars1.Output.writeBytes("        name                             = " + obj[0] + '\r' + '\n');
				pars1.Output.writeBytes("        position                         = "+obj[1]+'\r'+'\n');
				pars1.Output.writeBytes("        reference_name                   = "+obj[2]+'\r'+'\n');
				pars1.Output.writeBytes("        rotation                         = "+obj[3]+'\r'+'\n');
				pars1.Output.writeBytes("        scale                            = "+obj[4]+'\r'+'\n');
				pars1.Output.writeBytes("        version                          = 18"+'\r'+'\n'); // on doit normalement convertir l'attribut 19 de obj 
				pars1.Output.writeBytes(" "+'\r'+'\n');
				
				ii++;
				
			}

			
		} 
		catch (IOException e) {
				
			e.printStackTrace();
		} 
		finally {
			
			try {
				pars1.data.close();
				pars1.Output.close();
			} catch (IOException e) {
				
				e.printStackTrace();
			}
		}
		
	}
	/**
	 * Splits 36 bytes into three groups of three little-endian floats (bytes 0-11, 12-23, 24-35),
	 * each formatted by versCs and joined with ", ", e.g. "1.000000, 0.000000, 2.500000". i is not
	 * reset, so each loop starts where the previous one stopped.
	 */
	public String[] Coordonnees(byte[] tab){
		
		String[] res = new String[3];
		String Position ="";
		int i = 0; 
		byte[] coord = new byte[4];
		
		while(i < 12){

			coord[0] = tab[i]; //première coordonnée
			i++;
			coord[1] = tab[i]; //première coordonnée
			i++;
			coord[2] = tab[i]; //première coordonnée
			i++;
			coord[3] = tab[i]; //première coordonnée
			i++;
			
		float f = ConvertToFloat(coord);
		 String f2s = f+""; // "machin IEEE"
		 String f2s2 = versCs(f2s);
			// The first value of a group is recognized because Position is still the "" literal it
			// was reset to; after any concatenation it refers to a new string.
			if (Position == ""){
				
				Position = Position + f2s2;
			}
			else {
				Position = Position + ", " + f2s2;
			}
			
		}
		res[0] = Position;
		
		//SECONDE COORDONNEE
		
		Position ="";
		
		while(i < 24){

			coord[0] = tab[i];
			i++;
			coord[1] = tab[i];
			i++;
			coord[2] = tab[i];
			i++;
			coord[3] = tab[i];
			i++;
			
		float f = ConvertToFloat(coord);
		String f2s = f+""; // "machin IEEE"
		String f2s2 = versCs(f2s);
			if (Position == ""){
				
				Position = Position + f2s2;
			}
			else {
				Position = Position + ", " + f2s2;
			}
			
		}
		res[1] = Position;
		
		//TROISIEME COORDONNEE
		
		Position ="";
		
		while(i < 36){

			coord[0] = tab[i];
			i++;
			coord[1] = tab[i];
			i++;
			coord[2] = tab[i];
			i++;
			coord[3] = tab[i];
			i++;
			
		float f = ConvertToFloat(coord);
		String f2s = f+""; // "machin IEEE"
		String f2s2 = versCs(f2s);
			if (Position == ""){
				
				Position = Position + f2s2;
			}
			else {
				Position = Position + ", " + f2s2;
			}
			
		}
		res[2] = Position;
				
		return res;
	}
	/**
	 * True only when all eight values equal the fixed marker in order; the scan stops at the first
	 * mismatch, and tab needs at least eight entries.
	 */
	public boolean endSection(int[] tab) {
		
		int i = 0;
		int[] test = new int[8];
		
		test[0]=1;test[1]=16;test[2]=0;test[3]=0;test[4]=2;test[5]=0;test[6]=0;test[7]=0;
		
		while(i<8)
		{
			if(tab[i]==test[i])
			{
				i++;
			}
			else
			{
				break;
			}
		}
		if(i==8)
		{
			return true; // fin de la section de zones (là où se trouvent les objets)
		}
		return false;
	}
	/**
	 * Pads or cuts the decimals to exactly six, without rounding: "1.5" -> "1.500000", "0.1234567"
	 * -> "0.123456". An exponent form is written out first: "1.0E-5" -> "0.000010".
	 */
	public String versCs(String s) {
		
		// setScale with DOWN truncates toward zero, and toPlainString then has exactly six
		// decimals, so the padding below adds nothing.
		if(s.contains("E")){ s = new BigDecimal(s).setScale(6, RoundingMode.DOWN).toPlainString(); }
		// Float.toString of a finite value always contains a dot, so t is its index.
		int t = s.indexOf(".");	
		
		if(s.length()-(t+1)<=6){
			
			int rest = 6 - (s.length()-(t+1));
			
			for(t=0; t < rest ; t++){
				s = s + "0";
			}
			return s;
		}
		int limit = t+1+6;
		s = s.substring(0,limit);
		return s;
	}
	

}
