/*
 * Runs the WarpSystem plugin through Konsole with scripted actions, then checks the output and the
 * files in plugins/WarpSystem, which are emptied before each test. In these scripts, tp places a
 * player at given coordinates, and wait advances the scheduler 20 ticks a second. Each warp is
 * stored in warps.yml as a section named after it, with World, X, Y, Z, Yaw and Pitch.
 */
package de.TorneVia.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Test;

import konsole.Konsole;

/** Runs the plugin from target/classes on the stand-in server, as its console does. */
public class WarpSystemTest {
	private static final File ORDNER = new File("plugins/WarpSystem");
	private static final String P = "§7[§6WarpSystem§7] §7";

	private static String lauf(String... zeilen) throws Exception {
		ByteArrayOutputStream puffer = new ByteArrayOutputStream();
		new Konsole(new PrintStream(puffer, true, StandardCharsets.UTF_8), new File("target/classes"))
				.lauf(new BufferedReader(new StringReader(String.join("\n", zeilen))));
		return puffer.toString(StandardCharsets.UTF_8);
	}

	private static YamlConfiguration warps() {
		return YamlConfiguration.loadConfiguration(new File(ORDNER, "warps.yml"));
	}

	@Before
	public void leeren() {
		File[] dateien = ORDNER.listFiles();
		for (int i = 0; dateien != null && i < dateien.length; i++) {
			dateien[i].delete();
		}
	}

	@Test
	public void startUndStop() throws Exception {
		List<String> aus = lauf().lines().toList();
		assertTrue(aus.contains("[console] " + P + "§aPlugin aktiviert!"));
		assertTrue(aus.contains("[console] " + P + "§cPlugin deaktiviert!"));
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(new File(ORDNER, "config.yml"));
		assertEquals(5, cfg.getInt("Countdown.Sekunden"));
		assertEquals("%prefix% &7Du bist nun am Warp &a %warp%", cfg.getString("WarpMessage"));
		// File.length is 0 for a missing file as well as an empty one, so this only shows that no
		// warp data was written.
		assertEquals(0, new File(ORDNER, "warps.yml").length());
	}

	@Test
	public void setwarpSpeichertDenOrt() throws Exception {
		// Max stands in world nether with yaw 90 and pitch 10 before /setwarp, and each of these
		// values must be saved.
		String aus = lauf("join Max WarpSystem.admin", "tp Max nether 10.5 70 -5 90 10", "chat Max /setwarp spawn");
		assertTrue(aus.contains("[Max] " + P + " §7Du hast den WarpPunkt §aspawn §7erstellt!"));
		YamlConfiguration cfg = warps();
		assertEquals("nether", cfg.getString("spawn.World"));
		assertEquals(10.5, cfg.getDouble("spawn.X"), 0);
		assertEquals(70, cfg.getDouble("spawn.Y"), 0);
		assertEquals(-5, cfg.getDouble("spawn.Z"), 0);
		assertEquals(90, cfg.getDouble("spawn.Yaw"), 0);
		assertEquals(10, cfg.getDouble("spawn.Pitch"), 0);
	}

	@Test
	public void warpTeleportiert() throws Exception {
		// wait 6 runs past the default five-second countdown, so the sound of its last second is
		// followed directly by the teleport and the arrival message.
		String aus = lauf("join Max WarpSystem.admin", "tp Max nether 1 2 3 90 10", "chat Max /setwarp a", "tp Max world 0 0 0",
				"chat Max /warp a", "chat Max /warp b", "wait 6", "console warp a");
		assertTrue(aus.contains("[Max] (Sound) ENDERMAN_TELEPORT\n[Max] (Teleport) nether 1.0 2.0 3.0 90.0 10.0\n[Max] " + P
				+ " §7Du bist nun am Warp §a a"));
		assertTrue(aus.contains("[Max] " + P + " §7Der Warp-Punkt exestiert nicht."));
		assertTrue(aus.contains("[console] " + P + "Diesen Befehl können nur Spieler benutzen!"));
		// Bukkit holds the most recently created server, so this asks that server's scheduler
		// whether task 1 is still queued after the run.
		assertFalse(Bukkit.getScheduler().isQueued(1));
	}

	@Test
	public void delwarpLoescht() throws Exception {
		String aus = lauf("join Max WarpSystem.admin", "chat Max /setwarp a", "chat Max /delwarp a", "chat Max /delwarp a");
		assertTrue(aus.contains("[Max] " + P + " §7Du hast den Warp a gelöscht!\n[Max] " + P + " §7Der Warp-Punkt exestiert nicht."));
		assertFalse(warps().isSet("a"));
	}

	@Test
	public void setwarpUndDelwarpOhneRechtAendernNichts() throws Exception {
		lauf("join Max WarpSystem.admin", "chat Max /setwarp a");
		// Output equal to a plain join shows that warp commands without the permission print
		// nothing; the checks on warps.yml confirm that nothing changed.
		assertEquals(lauf("join Bob"), lauf("join Bob", "chat Bob /setwarp b", "chat Bob /delwarp a"));
		assertFalse(warps().isSet("b"));
		assertTrue(warps().isSet("a"));
	}

	@Test
	public void countdownZaehltRunterUndEndet() throws Exception {
		Files.createDirectories(ORDNER.toPath());
		// Three seconds instead of the default five shorten the countdown.
		Files.writeString(new File(ORDNER, "config.yml").toPath(), "Countdown:\n  Sekunden: 3\n");
		String aus = lauf("join Max WarpSystem.admin", "chat Max /setwarp a", "chat Max /warp a",
				"wait 1", "chat Max x", "wait 1", "chat Max y", "wait 1", "chat Max z", "wait 5");
		// One countdown second: the remaining seconds, an effect and a sound, each on its own line
		// for Max.
		String zaehler = "[Max] " + P + "Du wirst in §a%d§7telepotiert!\n[Max] (Effekt) EXPLOSION_HUGE\n[Max] (Sound) ENDERMAN_TELEPORT\n";
		// Traced: the blocks for 3, 2 and 1 come a second apart, each followed by Max's chat echo.
		// Then Max is teleported to the join spot where warp a was set and greeted, and the
		// disable message ends the output.
		assertTrue(aus.endsWith(String.format(zaehler + "[Max] <Max> x\n[console] <Max> x\n" + zaehler + "[Max] <Max> y\n[console] <Max> y\n"
				+ zaehler + "[Max] <Max> z\n[console] <Max> z\n[Max] (Teleport) world 0.0 64.0 0.0 0.0 0.0\n[Max] " + P
				+ " §7Du bist nun am Warp §a a\n[console] " + P + "§cPlugin deaktiviert!\n", 3, 2, 1)));
		assertFalse(Bukkit.getScheduler().isQueued(1));
	}
}
