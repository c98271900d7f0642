package pars;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/**
 * Runs in target/work (see the pom): every test writes its input under src/ there and reads back
 * what the job writes.
 */
public class ParserTest {

	@Before
	public void dossiers() throws IOException {
		Files.createDirectories(Paths.get("src"));
	}

	private static void ecrire(String chemin, byte[] octets) throws IOException {
		Files.write(Paths.get(chemin), octets);
	}

	private static String lire(String chemin) throws IOException {
		return new String(Files.readAllBytes(Paths.get(chemin)), StandardCharsets.ISO_8859_1);
	}

	private static ByteBuffer le(int taille) {
		return ByteBuffer.allocate(taille).order(ByteOrder.LITTLE_ENDIAN);
	}

	/** One object record as ObjectReader walks it, with its 8-byte header. */
	private static byte[] objet(String nom, String reference, float... valeurs) {
		int corps = 36 + 4 + nom.length() + 1 + 8 + 36 + 14 + 4 + 8 + reference.length() + 1;
		ByteBuffer b = le(8 + corps).putInt(0).putInt(corps);
		b.position(8 + 36);
		b.putInt(nom.length() + 1).put(nom.getBytes(StandardCharsets.ISO_8859_1)).put((byte) 0);
		b.position(b.position() + 8);
		for (float v : valeurs) {
			b.putFloat(v);
		}
		b.position(b.position() + 14);
		b.putInt(8 + reference.length() + 1);
		b.position(b.position() + 8);
		b.put(reference.getBytes(StandardCharsets.ISO_8859_1));
		return b.array();
	}

	/** An 8-byte header (id, body size) and a body whose bytes 1..13 are NUL marque NUL. */
	private static byte[] section(int id, String marque) {
		byte[] corps = ("x\0" + marque + "\0yz").getBytes(StandardCharsets.ISO_8859_1);
		return le(8 + corps.length).putInt(id).putInt(corps.length).put(corps).array();
	}

	private static byte[] joindre(byte[]... parties) {
		ByteArrayOutputStream res = new ByteArrayOutputStream();
		for (byte[] p : parties) {
			res.writeBytes(p);
		}
		return res.toByteArray();
	}

	@Test
	public void mainConvertitLesObjetsEnTexte() throws IOException {
		byte[] debut = le(36 + 4 + 3 + 20).position(36).putInt(3).array();
		byte[] fin = { 1, 16, 0, 0, 2, 0, 0, 0 };
		ecrire("src/scene_object.part", joindre(debut,
				objet("un", "ref_un", 1.5f, -2f, 3.25f, 0.1234567f, 1.0E-5f, -2.5E-4f, 1f, 1f, 1.0E7f),
				objet("deux", "ref_deux", 0f, 0f, 0f, 0f, 0f, 0f, 2f, 2f, 2f), fin));

		Parser.main(null);

		String sortie = lire("scene_object.part");
		assertTrue(sortie.contains("        objects_count                    = 2\r\n"));
		assertTrue(sortie.contains("[object_0]\r\n"
				+ "        clsid                            = 2\r\n"
				+ "        co_flags                         = 0\r\n"
				+ "        flags                            = 0\r\n"
				+ "        name                             = un\r\n"
				+ "        position                         = 1.500000, -2.000000, 3.250000\r\n"
				+ "        reference_name                   = ref_un\r\n"
				+ "        rotation                         = 0.123456, 0.000010, -0.000250\r\n"
				+ "        scale                            = 1.000000, 1.000000, 10000000.000000\r\n"));
		assertTrue(sortie.contains("[object_1]\r\n"));
		assertTrue(sortie.contains("name                             = deux\r\n"));
		assertTrue(sortie.contains("reference_name                   = ref_deux\r\n"));
		assertFalse(sortie.contains("[object_2]"));
	}

	@Test
	public void main2GardeEtRenumeroteLesGraphPoints() throws IOException {
		ecrire("src/scene_object.part",
				joindre(section(7, "graph_point"), section(5, "level_spawn"), section(300, "graph_point")));

		Parser.main2(null);

		assertArrayEquals(joindre(section(0, "graph_point"), section(1, "graph_point")),
				Files.readAllBytes(Paths.get("scene_object.part")));
	}

	@Test
	public void spawnAdderDecaleLesVertex() throws IOException {
		ecrire("src/spawn.ltx", "[a]\ngame_vertex_id = 5\ndest_game_vertex_id = 300\nname = x\n".getBytes());

		Parser p = new Parser("spawn.ltx", "spawn_n.ltx");
		p.SpawnAdder(p, 10);

		assertEquals("[a]\r\ngame_vertex_id = 15\r\ndest_game_vertex_id = 310\r\nname = x\r\n", lire("spawn_n.ltx"));
	}

	@Test
	public void testFloatEtFloattestAffichentLeFlottant() throws IOException {
		ecrire("src/scene_object.part", new byte[] { 0x40, 0x20, 0, 0, 9, 9 });
		PrintStream avant = System.out;
		ByteArrayOutputStream vu = new ByteArrayOutputStream();
		System.setOut(new PrintStream(vu, true));
		try {
			new Parser().testFloat();
			Parser.Floattest();
		} finally {
			System.setOut(avant);
		}
		assertEquals(Arrays.asList("2.5", "1.0"), vu.toString().lines().toList());
	}

	@Test
	public void reglesDeConversion() throws IOException {
		ecrire("src/scene_object.part", new byte[0]);
		Parser p = new Parser();

		assertEquals(378, p.ConvertToDec2(new ArrayList<Integer>(Arrays.asList(0x7a, 1, 0, 0))));
		assertArrayEquals(new int[] { 0x7a, 1, 0, 0 }, p.ConvertToAscii2(378));
		assertArrayEquals(new int[] { 5, 0, 0, 0 }, p.ConvertToAscii2(5));
		assertEquals(378, p.ConvertToDec("\u007a\u0001\0\0"));
		assertEquals("\u007a\u0001\0\0", p.ConvertToAscii(378));

		assertEquals(1.0f, p.ConvertToFloat(new byte[] { 0, 0, (byte) 0x80, 0x3f }), 0f);

		assertEquals("1.500000", p.versCs("1.5"));
		assertEquals("0.123456", p.versCs("0.1234567"));

		assertTrue(p.endSection(new int[] { 1, 16, 0, 0, 2, 0, 0, 0 }));
		assertFalse(p.endSection(new int[] { 1, 16, 0, 0, 2, 0, 0, 1 }));

		assertEquals("nom", p.NomReader("0123456789012345678901nom\0reste"));
	}
}
