/*
 * Runs the Stats plugin through Konsole with joins, kills (victim first, then the optional
 * killer), chat commands and inventory clicks. It checks the printed lines as a list and the
 * per-player counters in plugins/Stats/user.yml, which is emptied before each test. The stats menu
 * prints as a title line followed by one line per slot, and the tests address these lines by
 * offset.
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
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Test;

import konsole.Konsole;

/** Runs the plugin from target/classes on the stand-in server, as its console does. */
public class StatsTest {
	private static final File ORDNER = new File("plugins/Stats");

	private static List<String> lauf(String... zeilen) throws Exception {
		ByteArrayOutputStream puffer = new ByteArrayOutputStream();
		new Konsole(new PrintStream(puffer, true, StandardCharsets.UTF_8), new File("target/classes"))
				.lauf(new BufferedReader(new StringReader(String.join("\n", zeilen))));
		return puffer.toString(StandardCharsets.UTF_8).lines().toList();
	}

	private static YamlConfiguration user() {
		return YamlConfiguration.loadConfiguration(new File(ORDNER, "user.yml"));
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
		// This plugin's start and stop messages carry no prefix, and nothing else is printed.
		assertEquals(List.of("[console] §aPlugin gestartet!", "[console] §cPlugin gestoppt!"), lauf());
	}

	@Test
	public void ersterJoinLegtDieZaehlerAn() throws Exception {
		// Max's rejoin after dying leaves his counters as they were, so only a first join sets
		// them to 0.
		lauf("join Max", "join Bob", "kill Max Bob", "quit Max", "join Max");
		assertEquals("0", user().getString("Bob.Deaths"));
		assertEquals("1", user().getString("Bob.Kills"));
		assertEquals("1", user().getString("Max.Deaths"));
		assertEquals("0", user().getString("Max.Kills"));
	}

	@Test
	public void todZaehltKillsUndDeaths() throws Exception {
		// Bob dies twice at Max's hand: Max has 2 kills and no deaths, giving a KdR of 2.0, and
		// Bob, with no kills, gets 0.0.
		lauf("join Max", "join Bob", "kill Bob Max", "kill Bob Max");
		assertEquals(2, user().getInt("Max.Kills"));
		assertEquals(2, user().getInt("Bob.Deaths"));
		assertEquals(2.0, user().getDouble("Max.KdR"), 0);
		assertEquals(0.0, user().getDouble("Bob.KdR"), 0);
	}

	@Test
	public void statsOeffnetDasMenue() throws Exception {
		List<String> aus = lauf("join Max", "join Bob", "kill Bob Max", "chat Max /stats Bob", "chat Max /stats Niemand",
				"chat Max /stats a b", "console stats");
		// Slot n is printed at start + n + 1, so slot 26 sits at start + 27 and the three replies
		// follow it.
		int start = aus.indexOf("[Max] (Inventar) §aStats");
		assertEquals("[Max] (Slot 0) STAINED_GLASS_PANE", aus.get(start + 1));
		assertEquals("[Max] (Slot 4) SKULL_ITEM §aBob", aus.get(start + 5));
		assertEquals("[Max] (Slot 10) DIAMOND_SWORD §cKills: 0", aus.get(start + 11));
		assertEquals("[Max] (Slot 13) EMERALD_BLOCK §aKdR: 0.0", aus.get(start + 14));
		assertEquals("[Max] (Slot 16) SKULL_ITEM §bTode: 1", aus.get(start + 17));
		assertEquals("[Max] (Slot 26) STAINED_GLASS_PANE", aus.get(start + 27));
		assertEquals("[Max] §6Der Spieler ist nicht online!", aus.get(start + 28));
		assertEquals("[Max] §6Benutze /stats <Spieler>", aus.get(start + 29));
		assertEquals("[console] §6Diesen Befehl können nur Spieler benutzen!", aus.get(start + 30));
	}

	@Test
	public void klickImMenueWirdAbgebrochen() throws Exception {
		// Neither click prints a taken item, and the second click lies outside the 27 slots. So
		// the last lines are still the menu and the stop message.
		List<String> aus = lauf("join Max", "chat Max /stats", "click Max 4", "click Max 99");
		assertEquals("[Max] (Slot 26) STAINED_GLASS_PANE", aus.get(aus.size() - 2));
		assertEquals("[console] §cPlugin gestoppt!", aus.get(aus.size() - 1));
	}

	@Test
	public void kdrMitUndOhneTode() throws Exception {
		List<String> aus = lauf("join Max", "join Bob", "kill Bob Max", "kill Bob Max", "kill Bob Max", "chat Max /stats",
				"kill Max Bob", "kill Max Bob", "chat Max /stats");
		// Three kills without a death read 3.0; after two deaths, 3 / 2 gives 1.5.
		assertEquals(List.of("[Max] (Slot 13) EMERALD_BLOCK §aKdR: 3.0", "[Max] (Slot 13) EMERALD_BLOCK §aKdR: 1.5"),
				aus.stream().filter(z -> z.contains("KdR")).toList());
	}

	@Test
	public void todOhneKiller() throws Exception {
		// A death with no killer raises only Bob's deaths and creates no entry named null.
		lauf("join Bob", "kill Bob");
		assertEquals("0", user().getString("Bob.Kills"));
		assertEquals("1", user().getString("Bob.Deaths"));
		assertFalse(user().isSet("null"));
	}
}
