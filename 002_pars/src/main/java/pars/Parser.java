/*
 * Reads and rewrites little-endian binary files and line-based text files. main empties output/
 * and passes each .thm name in src/ to ThmParser, which copies the file minus one length-prefixed
 * block. PointsReader4 and ObjParser split a fixed input into chunks with 8-byte headers.
 * csFormatConverter feeds ObjParser's bodies through ObjectReader, Coordonnees and versCs to write
 * an INI-style object list, while SpawnAdder shifts vertex numbers in text lines and WriteSpawn
 * renumbers chunks as it writes them. Most of these methods build their own Parser, whose
 * constructor opens the streams, and close those streams when done.
 */
package pars;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Holds at most one input and one output per instance, set by whichever constructor built it; the
 * maxima fields persist across Coordonnees calls on the same instance.
 */
public class Parser {

	private FileReader spawnFile;

	/**
	 * Line reader set only by the two-argument constructor and read only by SpawnAdder.
	 */
	private BufferedReader spawnBuff;

	/**
	 * data wraps this same stream, so reading either one advances both, and closing data also
	 * closes this.
	 */
	private InputStream Input;

	/**
	 * Destination for every writer method; it stays null for a "dummy" Parser or when a
	 * constructor's open fails.
	 */
	private DataOutputStream Output;

	private DataInputStream data;
	/**
	 * Running maxima of the first, second and third position value seen by Coordonnees; they start
	 * at 0 and are never reset.
	 */
	private float maxX = 0;
	private float maxY = 0;
	private float maxZ = 0;

	/**
	 * Opens a fixed input under src/ and a fixed output in the working directory; opening the
	 * output creates or truncates it. If an open fails the trace is printed and the remaining
	 * fields stay null.
	 */
	public Parser() {
		try {

			String Fileinput = "terrain_derev_amk8.thm";
			String Fileoutput = "terrain_derev_amk8-n.thm";
			Input = new FileInputStream("src/" + Fileinput);

			data = new DataInputStream(Input);

			Output = new DataOutputStream(new FileOutputStream(Fileoutput));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The name "dummy" opens nothing, giving an instance used only for its methods; any other name
	 * is read from src/ and written under the same name in output/, whose directory must exist for
	 * the open to succeed.
	 */
	public Parser(String Fileinput) {
		if (!Fileinput.equals("dummy")) {
			try {

				Input = new FileInputStream("src/" + Fileinput);

				data = new DataInputStream(Input);

				Output = new DataOutputStream(new FileOutputStream("output/" + Fileinput));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Text mode: data and Input stay null, so of the processing methods only SpawnAdder fits an
	 * instance built this way.
	 */
	public Parser(String Fileinput, String Fileoutput) {

		try {

			spawnFile = new FileReader("src/" + Fileinput);

			spawnBuff = new BufferedReader(spawnFile);

			Output = new DataOutputStream(new FileOutputStream(Fileoutput));
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static void main(String[] args) {

		File dossier = new File("src");

		String[] fichiers = dossier.list();

		int i = 0;

		int j = 0;

		Parser pars1 = new Parser("dummy");

		pars1.cleanOutput();

		// A name qualifies if it contains ".thm" anywhere, not only as a suffix.
		for (i = 0; i < fichiers.length; i++) {

			if (fichiers[i].contains(".thm")) {

				System.out.println("file : " + fichiers[i]);

				j++;

				pars1.ThmParser(fichiers[i]);

			}
		}

		// After the loop i equals the number of entries listed, files and directories alike, while
		// j counts only the converted ones.
		System.out.println("Listed  " + i + " files in src folder");
		System.out.println("Converted  " + j + " files to output folder");
	}// End Main

	/**
	 * Keeps the first 10 bytes, drops the next 4, a 4-byte little-endian length n and the n bytes
	 * it announces, then copies the rest. Example: with n = 100 the output is the input minus 108
	 * bytes starting at offset 10, the val + 8 printed below.
	 */
	public void ThmParser(String filename) {
		Parser pars1 = new Parser(filename);
		try {

			byte[] donnees = new byte[10];

			// copie l'en-tete de 10 octets
			pars1.data.read(donnees);
			pars1.Output.write(donnees);

			// skip de 4
			pars1.data.skip(4);

			// lecture de data chunk size

			donnees = new byte[4];

			pars1.data.read(donnees);

			int val = pars1.decodeSize(donnees);

			System.out.println("skip " + (val + 8) + " bytes \r\n ");

			// skip data chunk size

			pars1.data.skip(val);

			byte b = 0;

			while (pars1.data.available() > 0) {

				b = pars1.data.readByte();

				pars1.Output.write(b);

			}

			pars1.data.close();
			pars1.Output.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// entier little-endian sur 4 octets
	public int decodeSize(byte[] tab) {
		// Byte 0 is least significant, and masking with 0xff stops bytes above 0x7f from
		// sign-extending. Example: {0x10, 0x01, 0, 0} gives 0x110 = 272.
		int res = ((tab[3] & 0xff) << 24) | ((tab[2] & 0xff) << 16) | ((tab[1] & 0xff) << 8) | (tab[0] & 0xff);

		return res;
	}

	/**
	 * Deletes each direct entry of output/, ignoring the results of delete, so a non-empty
	 * subdirectory remains; output/ must exist, since listFiles returns null otherwise.
	 */
	public void cleanOutput() {
		File sortie = new File("output");

		File[] contenu = sortie.listFiles();

		for (int i = 0; i < contenu.length; i++) {
			contenu[i].delete();
		}

	}

	// float little-endian sur 4 octets
	public float ConvertToFloat(byte[] tab) {

		// Reversing the bytes lets the big-endian ByteBuffer read a little-endian float. Example:
		// 00 00 80 3F becomes 3F 80 00 00, which is 1.0f.
		byte[] buf = new byte[4];

		for (int i = 3; i >= 0; i--) {
			buf[3 - i] = tab[i];
		}

		ByteBuffer Bbuf = ByteBuffer.wrap(buf);

		float f = Bbuf.getFloat();

		return f;

	}

	/**
	 * Copies each line of pars1's text reader to its output with CRLF endings, adding val to the
	 * number on lines holding "game_vertex_id = "; pars1 must come from the two-argument
	 * constructor. Offsets 22 and 17 are the lengths of "dest_game_vertex_id = " and
	 * "game_vertex_id = ", so the key must begin the line or follow the colon, and the number must
	 * run to the line end, or parseInt throws.
	 */
	public void SpawnAdder(Parser pars1, int val) {

		String lu;
		String temp = "";

		// en cas d'erreur de lecture, on reprend la lecture
		while (true) {
			// After an IOException the trace is printed and reading resumes from the reader's
			// current position; only end of input returns.
			try {
				while ((lu = pars1.spawnBuff.readLine()) != null) {

					if (lu.contains("game_vertex_id = ")) {
						// Tested first because these lines also contain the plain key. Example:
						// "dest_game_vertex_id = 5" with val 10 becomes "dest_game_vertex_id =
						// 15".
						if (lu.contains("dest_game_vertex_id = ")) {

							System.out.println("---------------------");

							System.out.println("vertex actuel  :  " + lu);

							temp = lu.substring(22);

							int i = Integer.parseInt(temp);

							i = i + val;

							lu = "dest_game_vertex_id = " + i;

							System.out.println("nouveau vertex :  " + lu);
							System.out.println(" ");

						} else {
							// The prefix through the colon is kept. Example: "p0:game_vertex_id =
							// 7" with val 3 becomes "p0:game_vertex_id = 10".
							if (lu.contains(":game_vertex_id =")) {

								System.out.println("*********************");
								System.out.println("------way_point------");

								System.out.println("vertex actuel :  " + lu);

								String nom = lu.substring(0, lu.indexOf(":") + 1);
								temp = lu.substring(lu.indexOf(":") + 1);

								temp = temp.substring(17);

								int i = Integer.parseInt(temp);

								i = i + val;

								lu = nom + "game_vertex_id = " + i;

								System.out.println("nouveau vertex :  " + lu);
								System.out.println(" ");

							} else {

								System.out.println("---------------------");
								System.out.println("vertex actuel  :  " + lu);

								temp = lu.substring(17);

								int i = Integer.parseInt(temp);

								i = i + val;

								lu = "game_vertex_id = " + i;

								System.out.println("nouveau vertex :  " + lu);
								System.out.println(" ");

							}
						}

					}

					// writeBytes keeps only the low 8 bits of each char.
					pars1.Output.writeBytes(lu);
					pars1.Output.writeBytes("\r\n");

				}
				return;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Numbers sections 0, 1, 2 in list order by overwriting each one's first four values in place,
	 * then writes every value through write(int), which keeps its low 8 bits; each section needs
	 * at least four values.
	 */
	public void WriteSpawn(ArrayList<ArrayList<Integer>> spawn, Parser pars1) {
		int value = 0;

		for (ArrayList<Integer> section : spawn) {

			ArrayList<Integer> section2 = pars1.NouveauOrdre(section, value);

			for (int i : section2) {
				try {
					pars1.Output.write(i);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			value++;

		}

	}

	/**
	 * Example: value 300 = 0x12C puts 0x2C, 0x01, 0, 0 in slots 0 to 3 and returns the same list
	 * object.
	 */
	public ArrayList<Integer> NouveauOrdre(ArrayList<Integer> section, int value) {

		int[] tab = ConvertToAscii2(value);

		for (int i = 0; i < 4; i++) {

			section.set(i, tab[i]);

		}

		return section;
	}

	/**
	 * Splits the fixed input into chunks of an 8-byte header, whose bytes 4 to 7 give the
	 * little-endian body length, plus that many body bytes, each stored as an int. flag is false
	 * while collecting a header and true while collecting a body; a partial chunk at end of file
	 * is dropped. Example: 01 00 00 00 03 00 00 00 AA BB CC gives one list of 11 values.
	 */
	public ArrayList<ArrayList<Integer>> PointsReader4() {

		Parser pars1 = new Parser();
		ArrayList<ArrayList<Integer>> grafs2 = new ArrayList<ArrayList<Integer>>();

		ArrayList<Integer> ligne = new ArrayList<Integer>();

		int counter = 0;

		int size = 0;
		int ch = 0;

		boolean flag = false;

		while (ch != -1) {

			try {
				ch = pars1.Input.read();

				if (!flag) {

					// Counter values 0 to 6 take seven header bytes; the eighth completes the
					// header and its length is decoded.
					if (counter < 7) {

						ligne.add(ch);
						counter++;

					} else {
						ligne.add(ch);
						flag = true;
						counter = 0;

						ArrayList<Integer> octetsTaille = new ArrayList<Integer>();

						for (int k = 4; k < 8; k++) {
							octetsTaille.add(ligne.get(k));
						}

						size = pars1.ConvertToDec2(octetsTaille);

					}

				} else {

					// A body of n bytes takes n - 1 passes here and ends in the else branch.
					if (size - 1 > 0) {

						ligne.add(ch);
						size--;
					} else {

						ligne.add(ch);
						flag = false;
						grafs2.add(ligne);
						ligne = new ArrayList<Integer>();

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

	public int ConvertToDec(String bytes) {
		int i = 0;
		int res = 0;

		String[] tab = { "0", "0", "0", "0" };

		int charVal = 0;

		String ens = "";

		for (; i <= bytes.length() - 1; i++) {

			charVal = bytes.charAt(i);

			tab[i] = Integer.toHexString(charVal);
		}

		for (i = 3; i >= 0; i--) {

			String buf = tab[i];

			if (tab[i].length() < 2) {

				buf = "0" + tab[i];
			}

			ens = ens + buf;
		}

		res = Integer.parseInt(ens, 16);

		return res;
	}

	/**
	 * Same decoding from exactly four values in 0 to 255. Example: [0x10, 0, 0, 0] gives 16.
	 */
	public int ConvertToDec2(ArrayList<Integer> data) {
		int i = 0;
		int res = 0;

		String[] tab = new String[4];

		String ens = "";

		for (int current : data) {

			tab[i] = Integer.toHexString(current);

			i++;
		}

		for (i = 3; i >= 0; i--) {

			String buf = tab[i];

			if (tab[i].length() < 2) {

				buf = "0" + tab[i];
			}

			ens = ens + buf;
		}

		res = Integer.parseInt(ens, 16);

		return res;
	}

	/**
	 * Encodes data as four chars holding its bytes, least significant first, by slicing its hex
	 * form into two-digit pairs from the right, and prints that hex form. Example: 258 = 0x102
	 * gives chars 0x02, 0x01, 0, 0.
	 */
	public String ConvertToAscii(int data) {

		String res = Integer.toHexString(data);

		System.out.println(res);

		int tab_i = 0;

		char[] tab = new char[4];

		int index = res.length() - 1;

		String[] tabBuf = new String[4];

		int string_i = 0;

		for (; string_i <= 3; string_i++) {
			tabBuf[string_i] = "00";
			tab[string_i] = 0x00;
		}

		String temp = res;

		while (index >= 0) {

			if (index - 1 >= 0) {

				tabBuf[tab_i] = "" + temp.charAt(index - 1) + temp.charAt(index);

			} else {

				tabBuf[tab_i] = "0" + temp.charAt(index);
			}

			if (temp.length() > 1) {
				temp = temp.substring(0, temp.length() - 2);
			} else {
				break;
			}

			index = temp.length() - 1;

			tab_i++;
		}

		index = 0;

		res = "";

		while (index <= 3) {
			tab[index] = (char) Integer.parseInt(tabBuf[index], 16);

			res = res + tab[index];

			index++;

		}

		return res;

	}

	/**
	 * Same byte split as ConvertToAscii returned as ints; hex forms of one or two digits fit slot
	 * 0 and take the else branch.
	 */
	public int[] ConvertToAscii2(int data) {

		String res = Integer.toHexString(data);

		int tab_i = 0;

		int[] tab = new int[4];

		int index = res.length() - 1;

		String[] tabBuf = new String[4];

		int string_i = 0;

		for (; string_i <= 3; string_i++) {
			tabBuf[string_i] = "00";
			tab[string_i] = 0x00;
		}

		String temp = res;

		while (index >= 0) {

			if (res.length() > 2) {

				if (index - 1 >= 0) {

					tabBuf[tab_i] = "" + temp.charAt(index - 1) + temp.charAt(index);

				} else {

					tabBuf[tab_i] = "0" + temp.charAt(index);
				}

				if (temp.length() > 1) {
					temp = temp.substring(0, temp.length() - 2);
				} else {
					break;
				}

				index = temp.length() - 1;

				tab_i++;
			} else {
				if (res.length() == 2) {

					tabBuf[tab_i] = "" + temp.charAt(index - 1) + temp.charAt(index);

				} else {
					tabBuf[tab_i] = "" + temp.charAt(index);
				}
				break;
			}
		}

		index = 0;

		while (index <= 3) {
			tab[index] = Integer.parseInt(tabBuf[index], 16);

			index++;

		}

		return tab;

	}

	/**
	 * Returns the text from position 22 up to the first NUL char, which must exist or charAt
	 * throws.
	 */
	public String NomReader(String ligne) {

		String nom = ligne.substring(22);

		char u = 0x00;

		int i = 0;

		while (nom.charAt(i) != u) {
			i++;
		}

		nom = nom.substring(0, i);

		return nom;
	}


	/**
	 * Through its own Parser, skips a 36-byte lead, a block sized by the next four little-endian
	 * bytes, and 20 more bytes, then reads 8-byte chunk headers and collects each chunk's body
	 * until the endSection marker appears or input runs out.
	 */
	public ArrayList<byte[]> ObjParser() {
		Parser pars1 = new Parser();

		ArrayList<byte[]> results = new ArrayList<byte[]>();

		boolean flagObj = false;

		try {

			while (pars1.data.available() > 0) {
				if (flagObj) {

					int[] size = new int[8];

					int v = 0;

					for (int i = 0; i < 8; i++) {

						v = pars1.data.readUnsignedByte();

						size[i] = v;

					}

					// Returning still runs the finally block, so the streams are closed; the
					// marker itself is not collected.
					if (pars1.endSection(size)) {
						return results;
					}

					ArrayList<Integer> section = new ArrayList<Integer>();

					section.add(size[4]);
					section.add(size[5]);
					section.add(size[6]);
					section.add(size[7]);

					int taille = pars1.ConvertToDec2(section);

					byte[] donnees = new byte[taille];

					pars1.data.read(donnees);

					results.add(donnees);

				} else {

					byte[] begin = new byte[36];

					pars1.data.read(begin);

					// entete section objets

					int v = 0;

					ArrayList<Integer> tab = new ArrayList<Integer>();

					for (int i = 0; i < 4; i++) {
						v = pars1.data.readUnsignedByte();

						tab.add(v);
					}

					int taille = pars1.ConvertToDec2(tab);

					begin = new byte[taille];

					pars1.data.read(begin);

					begin = new byte[20];

					pars1.data.read(begin);

					flagObj = true;
				}

			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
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
	 * Bytes 36 to 39 give a little-endian length t, and the name is the t - 1 bytes from offset
	 * 40. Example: t = 5 with "abcd" plus one byte gives name "abcd", nine floats at offsets 53 to
	 * 88 and a second length at 103. Returns name, position, reference, rotation and scale.
	 */
	public String[] ObjectReader(byte[] obj) {

		int pos = 40;

		byte[] size = new byte[4];

		size[0] = obj[39];
		size[1] = obj[38];
		size[2] = obj[37];
		size[3] = obj[36];

		ByteBuffer Bbuf = ByteBuffer.wrap(size);

		int t = Bbuf.getInt();

		String name = "";
		String Adresse = "";

		String[] results = new String[5];

		t = t + pos;

		while (pos < t - 1) {
			name = name + (char) obj[pos];
			pos++;
		}

		pos++;

		pos = pos + 4;

		pos = pos + 4;

		t = pos + 36;

		int ii = 0;

		byte[] tab = new byte[36];

		while (pos < t) {
			tab[ii] = obj[pos];
			pos++;
			ii++;
		}

		// coordonnees

		String[] posit = Coordonnees(tab);

		pos = pos + 14;

		size[0] = obj[pos + 3];
		size[1] = obj[pos + 2];
		size[2] = obj[pos + 1];
		size[3] = obj[pos];

		Bbuf = ByteBuffer.wrap(size);

		t = Bbuf.getInt();

		pos = pos + 4;

		// The second length counts from after its own four bytes, so t marks the block end; its
		// first 8 bytes are skipped.
		t = t + pos;

		pos = pos + 8;

		while (pos < t - 1) {

			Adresse = Adresse + (char) obj[pos];

			pos++;

		}

		System.out.println(" coord1 " + posit[0]);

		System.out.println(" name " + name);

		results[0] = name;
		results[1] = posit[0];
		results[2] = Adresse;

		results[3] = posit[1];
		results[4] = posit[2];

		return results;
	}

	/**
	 * Writes fixed header sections, objects_count set from ObjParser's body count, then one
	 * [object_n] section per body, n from 0. ObjParser opens and closes its own stream on the same
	 * output file before any line here is written, so the file ends with this text.
	 */
	public void csFormatConverter() {

		Parser pars1 = new Parser();

		int ii = 0;
		try {

			ArrayList<byte[]> res = pars1.ObjParser();

			pars1.Output.writeBytes("[appendrandom]\r\n");
			pars1.Output.writeBytes("        AppendRandomMaxRotation          = 0.000000, 0.000000, 0.000000\r\n");
			pars1.Output.writeBytes("        AppendRandomMaxScale             = 1.000000, 1.000000, 1.000000\r\n");
			pars1.Output.writeBytes("        AppendRandomMinRotation          = 0.000000, 0.000000, 0.000000\r\n");
			pars1.Output.writeBytes("        AppendRandomMinScale             = 1.000000, 1.000000, 1.000000\r\n");
			pars1.Output.writeBytes("        AppendRandomObjects_size         = 0\r\n");
			pars1.Output.writeBytes(" \r\n");
			pars1.Output.writeBytes("[guid]\r\n");
			pars1.Output.writeBytes("        guid_g0                          = 0\r\n");
			pars1.Output.writeBytes("        guid_g1                          = 0\r\n");
			pars1.Output.writeBytes(" \r\n");
			pars1.Output.writeBytes("[main]\r\n");
			pars1.Output.writeBytes("        flags                            = 0\r\n");
			pars1.Output.writeBytes("        objects_count                    = " + res.size() + "\r\n");
			pars1.Output.writeBytes("        version                          = 0\r\n");
			pars1.Output.writeBytes(" \r\n");
			pars1.Output.writeBytes("[modif]\r\n");
			pars1.Output.writeBytes("        name                             =\r\n");
			pars1.Output.writeBytes("        time                             = 0\r\n");
			pars1.Output.writeBytes(" \r\n");
			for (byte[] i : res) {

				String[] obj = pars1.ObjectReader(i);

				pars1.Output.writeBytes("[object_" + ii + "]\r\n");
				pars1.Output.writeBytes("        clsid                            = 2\r\n");
				pars1.Output.writeBytes("        co_flags                         = 0\r\n");
				pars1.Output.writeBytes("        flags                            = 0\r\n");
				pars1.Output.writeBytes("        name                             = " + obj[0] + "\r\n");
				pars1.Output.writeBytes("        position                         = " + obj[1] + "\r\n");
				pars1.Output.writeBytes("        reference_name                   = " + obj[2] + "\r\n");
				pars1.Output.writeBytes("        rotation                         = " + obj[3] + "\r\n");
				pars1.Output.writeBytes("        scale                            = " + obj[4] + "\r\n");
				pars1.Output.writeBytes("        version                          = 18\r\n");
				pars1.Output.writeBytes(" \r\n");

				ii++;

			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				pars1.data.close();
				pars1.Output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Reads nine little-endian floats as position, rotation and scale, each group joined with ", "
	 * after versCs. Example: 1.5, -2.0, 0.25 give "1.500000, -2.000000, 0.250000".
	 */
	public String [] Coordonnees(byte[] tab){
		

		String res[] = new String[3];
		
		String Position = "";
		int i = 0;
		
		byte[] coord = new byte[4];

		// position

		while (i < 12) {

			coord[0] = tab[i];
			coord[1] = tab[i + 1];
			coord[2] = tab[i + 2];
			coord[3] = tab[i + 3];
			i += 4;
			
			    float f = ConvertToFloat(coord);
			    
			    // i already points past the value, so 4, 8 and 12 mark the first, second and third
			    // float; since the maxima start at 0, negative values never change them.
			    if(f>maxX && i==4){
			    	maxX=f;
			    }
			    
			    System.out.println(" max x " + maxX);
			    
			    if(f>maxY && i==8){
			    	maxY=f;
			    }
			    
			    System.out.println(" max y " + maxY);
			    
			    if(f>maxZ && i>8){
			    	maxZ=f;
			    	}
			    
			    System.out.println(" max z " + maxZ);
			    
				String f2s = versCs("" + f);
			
		    if(Position==""){
			    Position=Position + f2s;
		    }else{
			    Position=Position + ", " + f2s;
		    }
			
		}
		
		res[0] = Position;
		
		Position = "";
		
		// rotation

		while (i < 12 + 12) {

			coord[0] = tab[i];
			coord[1] = tab[i + 1];
			coord[2] = tab[i + 2];
			coord[3] = tab[i + 3];
			i += 4;
			
			    float f = ConvertToFloat(coord);
			    
				String f2s = versCs("" + f);
			
		    if(Position==""){
			    Position=Position + f2s;
		    }else{
			    Position=Position + ", " + f2s;
		    }
			
		}
		
		res[1]=Position;
		
		Position = "";
		
		// echelle

		while (i < 12 + 12 + 12) {

			coord[0] = tab[i];
			coord[1] = tab[i + 1];
			coord[2] = tab[i + 2];
			coord[3] = tab[i + 3];
			i += 4;
			

			    float f = ConvertToFloat(coord);
			    
				String f2s = versCs("" + f);
			
		    if(Position==""){
			    Position=Position + f2s;
		    }else{
			    Position=Position + ", " + f2s;
		    }
			
		}
		
		res[2] = Position;
		
		return res;
	}
	
	/**
	 * True only when all eight values equal 1, 16, 0, 0, 2, 0, 0, 0; the loop stops at the first
	 * difference.
	 */
	public boolean endSection(int[] tab) {

		int i = 0;
		int[] test = new int[8];

		test[0] = 1;
		test[1] = 16;
		test[2] = 0;
		test[3] = 0;
		test[4] = 2;
		test[5] = 0;
		test[6] = 0;
		test[7] = 0;

		while ((i < 8) && (tab[i] == test[i])) {
			i++;
		}

		if (i == 8) {
			return true;
		} else {
			return false;
		}

	}

	// ramene la partie decimale a 6 chiffres
	public String versCs( String s){  
		
		int rest;
		int limit;
		
			// Digits are cut, not rounded: "1.5" gives "1.500000" and "0.1234567" gives
			// "0.123456". The string must contain a dot. An exponent form such as "1.0E-5" is
			// written out first, as "0.000010".
			if (s.contains("E")) {
				s = new BigDecimal(s).setScale(6, RoundingMode.DOWN).toPlainString();
			}
			int t = s.indexOf(".");
			
			// Digits after the dot number length - (t + 1). Example: "12.5" has one, so five zeros
			// are appended.
			if((s.length()-(t+1))<=6){
				
				rest=6-(s.length()-(t+1));
				
				for(t=0; t<rest; t++){
					s = s + "0";
				}
				
				return s;
				
			} else {

				limit=(t+1)+6;
				s = s.substring(0, limit);
				return s;
			}
	}
}
