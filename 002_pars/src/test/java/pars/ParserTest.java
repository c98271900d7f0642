package pars;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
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
		Files.createDirectories(Paths.get("output"));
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

	/** A .thm: 10-byte header, 4 bytes, the chunk size and its bytes, then the rest. */
	private static byte[] thm(int taille, String reste) {
		return le(18 + taille + reste.length()).put("en-tete-10".getBytes()).putInt(-1).putInt(taille)
				.position(18 + taille).put(reste.getBytes()).array();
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
	public void mainRetireLeChunkDesThm() throws IOException {
		Files.deleteIfExists(Paths.get("src/terrain_derev_amk8.thm"));
		ecrire("src/a.thm", thm(3, "reste a"));
		ecrire("src/b.thm", thm(513, "reste b"));
		ecrire("src/notes.txt", thm(3, "texte"));
		ecrire("output/ancien.thm", new byte[] { 1 });

		Parser.main(null);

		assertEquals("en-tete-10reste a", lire("output/a.thm"));
		assertEquals("en-tete-10reste b", lire("output/b.thm"));
		assertFalse(Files.exists(Paths.get("output/notes.txt")));
		assertFalse(Files.exists(Paths.get("output/ancien.thm")));
	}

	@Test
	public void spawnAdderDecaleAussiLesWayPoints() throws IOException {
		ecrire("src/spawn.ltx",
				"game_vertex_id = 5\ndest_game_vertex_id = 300\np0:game_vertex_id = 12\nname = x\n".getBytes());

		Parser p = new Parser("spawn.ltx", "spawn_n.ltx");
		p.SpawnAdder(p, 100);

		assertEquals("game_vertex_id = 105\r\ndest_game_vertex_id = 400\r\np0:game_vertex_id = 112\r\nname = x\r\n",
				lire("spawn_n.ltx"));
	}

	@Test
	public void csFormatConverterEcritLesObjets() throws IOException {
		ecrire("src/terrain_derev_amk8.thm", joindre(new byte[36 + 4 + 20],
				objet("arbre", "trees\\derev", 1.5f, -2f, 3.25f, 0.1234567f, 1.0E-5f, -2.5E-4f, 1f, 1f, 1.0E7f),
				new byte[] { 1, 16, 0, 0, 2, 0, 0, 0 }));

		new Parser("dummy").csFormatConverter();

		String texte = lire("terrain_derev_amk8-n.thm");
		assertTrue(texte.contains("        objects_count                    = 1\r\n"));
		assertTrue(texte.contains("[object_0]\r\n"
				+ "        clsid                            = 2\r\n"
				+ "        co_flags                         = 0\r\n"
				+ "        flags                            = 0\r\n"
				+ "        name                             = arbre\r\n"
				+ "        position                         = 1.500000, -2.000000, 3.250000\r\n"
				+ "        reference_name                   = trees\\derev\r\n"
				+ "        rotation                         = 0.123456, 0.000010, -0.000250\r\n"
				+ "        scale                            = 1.000000, 1.000000, 10000000.000000\r\n"));
		assertFalse(texte.contains("[object_1]"));
	}

	@Test
	public void pointsReader4EtWriteSpawnRenumerotent() throws IOException {
		ecrire("src/terrain_derev_amk8.thm", joindre(section(7, "graph_point"), section(300, "level_spawn")));

		Parser p = new Parser();
		p.WriteSpawn(p.PointsReader4(), p);

		assertArrayEquals(joindre(section(0, "graph_point"), section(1, "level_spawn")),
				Files.readAllBytes(Paths.get("terrain_derev_amk8-n.thm")));
	}

	@Test
	public void reglesDeConversion() {
		Parser p = new Parser("dummy");

		assertEquals(528, p.ConvertToDec2(new ArrayList<Integer>(Arrays.asList(0x10, 2, 0, 0))));
		assertArrayEquals(new int[] { 0x10, 2, 0, 0 }, p.ConvertToAscii2(528));
		assertArrayEquals(new int[] { 5, 0, 0, 0 }, p.ConvertToAscii2(5));
		assertEquals(528, p.ConvertToDec("\u0010\u0002\0\0"));
		assertEquals("\u0010\u0002\0\0", p.ConvertToAscii(528));
		assertEquals(0x80000201, p.decodeSize(new byte[] { 1, 2, 0, (byte) 0x80 }));

		assertEquals(1.0f, p.ConvertToFloat(new byte[] { 0, 0, (byte) 0x80, 0x3f }), 0f);

		assertEquals("1.500000", p.versCs("1.5"));
		assertEquals("0.123456", p.versCs("0.1234567"));

		assertTrue(p.endSection(new int[] { 1, 16, 0, 0, 2, 0, 0, 0 }));
		assertFalse(p.endSection(new int[] { 1, 16, 0, 0, 2, 0, 0, 1 }));

		assertEquals("nom", p.NomReader("0123456789012345678901nom\0reste"));
	}
}
