// Stand-in for the Bukkit API (see README.md): an online player. What the player receives, sees or hears is printed as
// "[NAME] text".
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
	private final String name;
	private final Set<String> rechte = new HashSet<>();
	private final boolean playedBefore;
	private final PrintStream aus;
	private Location ort;
	private Player killer;
	private Inventory offen;

	public Player(String name, Collection<String> rechte, boolean playedBefore, Location ort, PrintStream aus) {
		this.name = name;
		for (String recht : rechte) {
			this.rechte.add(recht.toLowerCase());
		}
		this.playedBefore = playedBefore;
		this.ort = ort;
		this.aus = aus;
	}

	@Override
	public void sendMessage(String text) {
		aus.println("[" + name + "] " + text);
	}

	/** Permissions are those given at join, in any case. */
	public boolean hasPermission(String recht) {
		return rechte.contains(recht.toLowerCase());
	}

	public String getName() { return name; }
	public Player getPlayer() { return this; }
	public boolean isOnline() { return Bukkit.getPlayer(name) == this; }
	public boolean hasPlayedBefore() { return playedBefore; }
	public Player getKiller() { return killer; }
	public void setKiller(Player killer) { this.killer = killer; }
	public Inventory getOpenInventory() { return offen; }

	/** A copy: changing it does not move the player. */
	public Location getLocation() {
		return ort.clone();
	}

	/**
	 * Always returns true and messages the player, unlike Bukkit, where teleport can fail and
	 * sends no message.
	 */
	public boolean teleport(Location ziel) {
		ort = ziel.clone();
		sendMessage("(Teleport) " + ort);
		return true;
	}

	/**
	 * Ignores location and data and only prints the effect, unlike Bukkit, which shows it at that
	 * location.
	 */
	public void playEffect(Location wo, Effect effekt, int daten) {
		sendMessage("(Effekt) " + effekt);
	}

	public void playSound(Location wo, Sound sound, float lautstaerke, float tonhoehe) {
		sendMessage("(Sound) " + sound);
	}

	public void openInventory(Inventory inventar) {
		offen = inventar;
		sendMessage("(Inventar) " + inventar.getName());
		for (int i = 0; i < inventar.getSize(); i++) {
			if (inventar.getItem(i) != null) {
				sendMessage("(Slot " + i + ") " + inventar.getItem(i));
			}
		}
	}
}
