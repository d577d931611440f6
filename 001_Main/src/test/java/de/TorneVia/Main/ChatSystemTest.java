/*
 * Drives the ChatSystem plugin from target/classes through the Konsole console. Each test feeds
 * scripted action lines (join with permissions, chat, console, quit) and checks the exact output
 * lines of the form "[recipient] text". Before each test the files in plugins/ChatSystem are
 * deleted, so the plugin writes its default config.yml and messages.yml again unless a test first
 * writes its own config.yml. Each lauf call is a full enable-to-disable run, so state carries over
 * between runs only through those files.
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

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Test;

import konsole.Konsole;

/** Runs the plugin from target/classes on the stand-in server, as its console does. */
public class ChatSystemTest {
	private static final File ORDNER = new File("plugins/ChatSystem");
	/**
	 * Prefix expected in front of the plugin's messages, with colour codes already as §. Several
	 * messages add their own spaces after it, and the tests keep those spaces exactly.
	 */
	private static final String P = "§7[§6ChatSystem§7] §7";

	/**
	 * Building the Konsole loads and enables the plugin. lauf then runs one action per line and
	 * disables the plugin at the end of input, so an empty call yields only the start and stop
	 * output.
	 */
	private static String lauf(String... zeilen) throws Exception {
		ByteArrayOutputStream puffer = new ByteArrayOutputStream();
		new Konsole(new PrintStream(puffer, true, StandardCharsets.UTF_8), new File("target/classes"))
				.lauf(new BufferedReader(new StringReader(String.join("\n", zeilen))));
		return puffer.toString(StandardCharsets.UTF_8);
	}

	/**
	 * Counts whole lines equal to zeile, so a missing or extra space gives 0 and the expected
	 * texts must match the plugin's spacing exactly.
	 */
	private static long anzahl(String aus, String zeile) {
		return aus.lines().filter(zeile::equals).count();
	}

	private static YamlConfiguration datei(String name) {
		return YamlConfiguration.loadConfiguration(new File(ORDNER, name));
	}

	@Before
	public void leeren() {
		// listFiles gives null while the folder does not exist yet, and the loop condition covers
		// that case.
		File[] dateien = ORDNER.listFiles();
		for (int i = 0; dateien != null && i < dateien.length; i++) {
			dateien[i].delete();
		}
	}

	@Test
	public void startUndStopSchreibenDieVorgaben() throws Exception {
		String aus = lauf();
		assertTrue(aus.lines().anyMatch(("[console] " + P + "§aPlugin gestartet!")::equals));
		assertTrue(aus.lines().anyMatch(("[console] " + P + "§cPlugin gestoppt!")::equals));
		// The blacklist is a YAML list, and getString returns its toString, hence the bracketed
		// form.
		assertEquals("[hurensohn, noob]", datei("config.yml").getString("Beleidigungen"));
		assertEquals("%prefix% &7 Der GlobalMute ist aktiv!", datei("messages.yml").getString("Messages.GlobalMute.IsOn"));
	}

	@Test
	public void blacklistBlocktDieZeile() throws Exception {
		// Only Max holds ChatSystem.team, so only he receives the notice about the forbidden word.
		String aus = lauf("join Max ChatSystem.team", "join Bob", "chat Bob du hurensohn");
		assertEquals(1, anzahl(aus, "[Bob] " + P + " §7 Du darfst folgendes Wort nicht verwenden §a hurensohn"));
		assertEquals(1, anzahl(aus, "[Max] " + P + " Der Spieler §a Bob §7 hat folgendes verbotene Wort geschrieben: §a hurensohn"));
		// The arrow belongs only to a broadcast chat line, so its absence shows the message was
		// cancelled.
		assertFalse(aus.contains("➤"));
	}

	@Test
	public void werbungWirdGeblockt() throws Exception {
		String aus = lauf("join Max ChatSystem.team", "join Bob", "chat Bob komm auf SERVER, DE");
		assertEquals(1, anzahl(aus, "[Bob] " + P + " §7 Du darfst keine Werbung machen!"));
		assertEquals(1, anzahl(aus, "[Max] " + P + "  §7 Der Spieler §a Bob §7 hat folgende Werbung gemacht §a komm auf SERVER, DE"));
		assertFalse(aus.contains("➤"));
	}

	@Test
	public void globalMuteSchaltetUm() throws Exception {
		// Trace: Max turns the mute on, Bob's eins is refused, Max's zwei still goes out, Max
		// turns the mute off, and Bob's drei is shown again.
		String aus = lauf("join Max ChatSystem.team", "join Bob", "chat Max /globalmute", "chat Bob eins", "chat Max zwei",
				"chat Max /globalmute", "chat Bob drei");
		assertEquals(1, anzahl(aus, "[Max] " + P + "Du hast den GlobalMute aktiviert!"));
		assertEquals(1, anzahl(aus, "[Bob] " + P + " §7 Der GlobalMute wurde aktiviert!"));
		assertEquals(1, anzahl(aus, "[Bob] " + P + " §7 Der GlobalMute ist aktiv!"));
		assertFalse(aus.contains("eins"));
		assertTrue(aus.contains("[Bob] §7[§aSpieler§7] §7Max §7➤ zwei"));
		assertEquals(1, anzahl(aus, "[console] " + P + " §7 Der GlobalMute wurde deaktiviert!"));
		assertTrue(aus.contains("[Max] §7[§aSpieler§7] §7Bob §7➤ drei"));
	}

	@Test
	public void joinUndQuitWerdenGesendet() throws Exception {
		String aus = lauf("join Max", "join Bob", "quit Bob");
		assertEquals(1, anzahl(aus, "[Max] " + P + " Der Spieler §a Bob  §7ist dem Server beigetreten"));
		assertEquals(1, anzahl(aus, "[console] " + P + " Der Spieler §a Bob §7hat den Server verlassen"));
	}

	@Test
	public void rangPrefixNachDerReihenfolgeImCode() throws Exception {
		// A holds Premium and Admin but gets Admin, B holds Developer and Builder but gets
		// Builder, and C with no rank gets Spieler. So the prefix follows the plugin's own check
		// order, not the order given at join.
		String aus = lauf("join A ChatSystem.Premium ChatSystem.Admin", "join B ChatSystem.Developer ChatSystem.Builder", "join C",
				"chat A &ahi", "chat B &ahi", "chat C &ahi", "chat C 100%");
		assertEquals(1, anzahl(aus, "[console] §7[§cAdmin§7] §7A §7➤ §ahi"));
		assertEquals(1, anzahl(aus, "[console] §7[§eBuilder§7] §7B §7➤ §ahi"));
		assertEquals(1, anzahl(aus, "[console] §7[§aSpieler§7] §7C §7➤ §ahi"));
		assertEquals(1, anzahl(aus, "[console] §7[§aSpieler§7] §7C §7➤ 100%"));
	}

	@Test
	public void addwordErweitertDieBlacklist() throws Exception {
		// The added word takes effect in the same run and is appended after the two defaults in
		// config.yml.
		String aus = lauf("join Max ChatSystem.team", "chat Max /addword doof", "chat Max du bist doof");
		assertEquals(1, anzahl(aus, "[Max] " + P + "Das Wort §a doof§7 wurde der Blacklist hinzugefügt!"));
		assertEquals(1, anzahl(aus, "[Max] " + P + " §7 Du darfst folgendes Wort nicht verwenden §a doof"));
		assertEquals("[hurensohn, noob, doof]", datei("config.yml").getString("Beleidigungen"));
	}

	@Test
	public void chatclearFuerAlleUndFuerEinen() throws Exception {
		String aus = lauf("join Max ChatSystem.team", "join Bob", "join Tom", "chat Max /chatclear", "chat Max /chatclear Bob");
		// /chatclear sends 40 blank lines to Tom and to Bob, and /chatclear Bob sends Bob 40 more,
		// so Tom counts 40 and Bob 80.
		assertEquals(40, anzahl(aus, "[Tom] §a "));
		assertEquals(80, anzahl(aus, "[Bob] §a "));
		assertEquals(1, anzahl(aus, "[Tom] " + P + " §7 Der Chat wurde von §a Max §7 geloescht!"));
		assertEquals(1, anzahl(aus, "[Bob] " + P + "Dein Chat wurde gelöscht!"));
		assertEquals(1, anzahl(aus, "[Max] " + P + "Du hast den Chat von §aBob§7 gelöscht!"));
	}

	@Test
	public void pchatclearNurFuerDenSender() throws Exception {
		String aus = lauf("join Max", "join Bob", "chat Bob /pchatclear");
		assertEquals(40, anzahl(aus, "[Bob] §a "));
		assertEquals(1, anzahl(aus, "[Bob] " + P + "Du hast deinen Chat gelöscht!"));
		assertEquals(0, anzahl(aus, "[Max] §a "));
	}

	@Test
	public void broadcastAnAlle() throws Exception {
		String aus = lauf("join Max ChatSystem.team", "join Bob", "chat Max /broadcast Hallo &aalle", "console broadcast hi");
		assertEquals(1, anzahl(aus, "[Bob] " + P + " Hallo §aalle "));
		// The broadcast reaches the console as well as Bob, with &a translated and a trailing
		// space. The console's own broadcast is refused.
		assertEquals(1, anzahl(aus, "[console] " + P + " Hallo §aalle "));
		assertEquals(1, anzahl(aus, "[console] " + P + "Diesen Befehl können nur Spieler benutzen!"));
	}

	@Test
	public void teamchatNurFuersTeam() throws Exception {
		String aus = lauf("join Max ChatSystem.team", "join Tom ChatSystem.team", "join Bob", "chat Max /teamchat hallo &a");
		// Unlike /broadcast, team chat leaves &a untranslated, and Bob, who lacks the permission,
		// sees none of it.
		assertEquals(1, anzahl(aus, "[Tom] " + P + "§aTeam:§7 hallo &a "));
		assertFalse(aus.contains("[Bob] " + P + "§aTeam:"));
	}

	@Test
	public void webseiteUndTeamspeak() throws Exception {
		// The console matches command names ignoring case, so /TeamSpeak reaches its command.
		String aus = lauf("join Bob", "chat Bob /webseite", "chat Bob /TeamSpeak");
		assertEquals(1, anzahl(aus, "[Bob] " + P + " §7Das ist unsere Webseite : §a www.mywebsite.net"));
		assertEquals(1, anzahl(aus, "[Bob] " + P + " §7 Das ist unser TeamSpeak : §a ts.yourip.net"));
	}

	@Test
	public void blacklistPrueftTeilwoerterOhneGrossUndKleinschreibung() throws Exception {
		Files.createDirectories(ORDNER.toPath());
		// A config.yml holding only NOOB replaces the default blacklist. noobs is caught as a part
		// word in lower case, and the notice repeats the word as it is stored.
		Files.writeString(new File(ORDNER, "config.yml").toPath(), "Beleidigungen:\n- NOOB\n");
		String aus = lauf("join Bob", "chat Bob ihr noobs", "chat Bob NOOB");
		assertEquals(2, anzahl(aus, "[Bob] " + P + " §7 Du darfst folgendes Wort nicht verwenden §a NOOB"));
		assertFalse(aus.contains("➤"));
	}

	@Test
	public void teamBefehleOhneRechtTunNichts() throws Exception {
		String ohne = lauf("join Bob");
		// Output identical to a plain join shows that team commands without the permission print
		// nothing, not even a refusal.
		assertEquals(ohne, lauf("join Bob", "chat Bob /globalmute", "chat Bob /addword hallo", "chat Bob /chatclear",
				"chat Bob /chatclear Bob", "chat Bob /broadcast hi", "chat Bob /teamchat hi"));
		assertEquals("[hurensohn, noob]", datei("config.yml").getString("Beleidigungen"));
	}

	@Test
	public void chatclearMitSpielerDerNichtOnlineIst() throws Exception {
		assertEquals(1, anzahl(lauf("join Max ChatSystem.team", "chat Max /chatclear Niemand"), "[Max] " + P + "Der Spieler ist nicht online"));
	}

	@Test
	public void geaenderterWertBleibtNachNeustart() throws Exception {
		Files.createDirectories(ORDNER.toPath());
		// Only Webseite is given; the plugin uses and keeps it, and the save fills in the missing
		// TeamSpeak default.
		Files.writeString(new File(ORDNER, "config.yml").toPath(), "Webseite: meine.seite.de\n");
		String aus = lauf("join Bob", "chat Bob /webseite");
		assertTrue(aus.contains("§a meine.seite.de\n"));
		assertEquals("meine.seite.de", datei("config.yml").getString("Webseite"));
		assertEquals("ts.yourip.net", datei("config.yml").getString("TeamSpeak"));
	}
}
