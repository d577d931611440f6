// Stand-in for the Bukkit API (see README.md): repeating tasks, run as the server's ticks pass (20 a second).
package org.bukkit.scheduler;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static class Aufgabe {
		Runnable lauf;
		long faellig, periode;
	}

	private final Map<Integer, Aufgabe> aufgaben = new TreeMap<>();
	private final PrintStream aus;
	private int naechsteId = 1;
	private long tick;

	public BukkitScheduler(PrintStream aus) {
		this.aus = aus;
	}

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable lauf, long verzoegerung, long periode) {
		Aufgabe a = new Aufgabe();
		a.lauf = lauf;
		a.faellig = tick + verzoegerung;
		a.periode = Math.max(periode, 1);
		aufgaben.put(naechsteId, a);
		return naechsteId++;
	}

	public void cancelTask(int id) {
		aufgaben.remove(id);
	}

	public boolean isQueued(int id) {
		return aufgaben.containsKey(id);
	}

	/** One tick: every task that is due and still scheduled runs once. */
	public void tick() {
		tick++;
		for (Map.Entry<Integer, Aufgabe> e : new ArrayList<>(aufgaben.entrySet())) {
			Aufgabe a = e.getValue();
			if (a.faellig <= tick && aufgaben.get(e.getKey()) == a) {
				a.faellig += a.periode;
				try {
					a.lauf.run();
				} catch (RuntimeException f) {
					f.printStackTrace(aus);
				}
			}
		}
	}
}
