// Stand-in for the Bukkit server (see README.md): loads the plugins from their plugin.yml, holds
// the players, worlds and tasks, and fires the events of what the players do. The console
// receives its messages as "[console] text".
package org.bukkit;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private record Geladen(JavaPlugin plugin, Set<String> befehle) {}

	private final PrintStream aus;
	private final CommandSender konsole;
	private final PluginManager pluginManager;
	private final BukkitScheduler scheduler;
	private final List<Geladen> plugins = new ArrayList<>();
	private final Map<String, Player> spieler = new LinkedHashMap<>();
	private final Set<String> schonGespielt = new HashSet<>();
	private final Map<String, World> welten = new HashMap<>();

	public Server(PrintStream aus) {
		this.aus = aus;
		this.konsole = text -> aus.println("[console] " + text);
		this.pluginManager = new PluginManager(aus);
		this.scheduler = new BukkitScheduler(aus);
		Bukkit.server = this;
	}

	/** Loads a plugin jar or class folder in a class loader of its own. */
	@SuppressWarnings("unchecked")
	public void laden(File datei) throws IOException, ReflectiveOperationException {
		URLClassLoader lader = new URLClassLoader(new URL[] {datei.toURI().toURL()}, getClass().getClassLoader());
		URL pluginYml = lader.findResource("plugin.yml");
		if (pluginYml == null) {
			throw new FileNotFoundException(datei + " hat keine plugin.yml");
		}
		Map<String, Object> yml;
		try (InputStream ein = pluginYml.openStream()) {
			yml = new Yaml().load(ein);
		}
		JavaPlugin plugin = (JavaPlugin) lader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		Map<String, Object> befehle = (Map<String, Object>) yml.getOrDefault("commands", new HashMap<>());
		plugins.add(new Geladen(plugin, befehle.keySet()));
	}

	public void starten() {
		for (Geladen g : plugins) {
			geschuetzt(g.plugin()::onEnable);
		}
	}

	public void stop() {
		for (Geladen g : plugins) {
			geschuetzt(g.plugin()::onDisable);
		}
	}

	/** What a plugin throws is printed, and the server goes on. */
	private void geschuetzt(Runnable lauf) {
		try {
			lauf.run();
		} catch (RuntimeException e) {
			e.printStackTrace(aus);
		}
	}

	public CommandSender getConsoleSender() { return konsole; }
	public PluginManager getPluginManager() { return pluginManager; }
	public BukkitScheduler getScheduler() { return scheduler; }
	public Collection<Player> getOnlinePlayers() { return new ArrayList<>(spieler.values()); }
	public World getWorld(String name) { return welten.get(name); }

	/** The online player of that name, in any case, else null. */
	public Player getPlayer(String name) {
		return spieler.get(name.toLowerCase());
	}

	public void broadcastMessage(String text) {
		for (Player p : getOnlinePlayers()) {
			p.sendMessage(text);
		}
		konsole.sendMessage(text);
	}

	private Player online(String name) {
		Player p = getPlayer(name);
		if (p == null) {
			throw new IllegalArgumentException(name + " ist nicht online");
		}
		return p;
	}

	public void join(String name, List<String> rechte) {
		boolean schonDa = !schonGespielt.add(name.toLowerCase());
		Player p = new Player(name, rechte, schonDa, new Location(welten.computeIfAbsent("world", World::new), 0, 64, 0, 0, 0), aus);
		spieler.put(name.toLowerCase(), p);
		PlayerJoinEvent e = new PlayerJoinEvent(p, "§e" + name + " joined the game");
		pluginManager.callEvent(e);
		if (e.getJoinMessage() != null) {
			broadcastMessage(e.getJoinMessage());
		}
	}

	public void quit(String name) {
		Player p = online(name);
		PlayerQuitEvent e = new PlayerQuitEvent(p, "§e" + p.getName() + " left the game");
		pluginManager.callEvent(e);
		spieler.remove(name.toLowerCase());
		if (e.getQuitMessage() != null) {
			broadcastMessage(e.getQuitMessage());
		}
	}

	/** A line starting with / is a command; any other is shown to all unless a handler cancels it. */
	public void chat(String name, String text) {
		Player p = online(name);
		if (text.startsWith("/")) {
			befehl(p, text.substring(1).split(" "));
			return;
		}
		AsyncPlayerChatEvent vorher = new AsyncPlayerChatEvent(p, text, "<%1$s> %2$s");
		pluginManager.callEvent(vorher);
		PlayerChatEvent e = new PlayerChatEvent(p, text, vorher.getFormat());
		e.setCancelled(vorher.isCancelled());
		pluginManager.callEvent(e);
		if (!e.isCancelled()) {
			broadcastMessage(String.format(e.getFormat(), p.getName(), e.getMessage()));
		}
	}

	/** A command typed at the server console, without the /. */
	public void konsolenBefehl(String text) {
		befehl(konsole, text.split(" "));
	}

	private void befehl(CommandSender p, String[] teile) {
		for (Geladen g : plugins) {
			for (String name : g.befehle()) {
				if (name.equalsIgnoreCase(teile[0])) {
					geschuetzt(() -> g.plugin().onCommand(p, new Command(name), teile[0], Arrays.copyOfRange(teile, 1, teile.length)));
					return;
				}
			}
		}
		p.sendMessage("Unknown command");
	}

	public void kill(String name, String killer) {
		Player opfer = online(name);
		opfer.setKiller(killer == null ? null : online(killer));
		pluginManager.callEvent(new PlayerDeathEvent(opfer));
	}

	/** x, y, z and, if given, yaw and pitch; a new world name makes that world. */
	public void tp(String name, String welt, double... w) {
		Location ziel = new Location(welten.computeIfAbsent(welt, World::new), w[0], w[1], w[2], 0, 0);
		if (w.length > 4) {
			ziel.setYaw((float) w[3]);
			ziel.setPitch((float) w[4]);
		}
		online(name).teleport(ziel);
	}

	/** A slot outside the window is a click on no inventory; an uncancelled click takes the item. */
	public void click(String name, int slot) {
		Player p = online(name);
		Inventory offen = p.getOpenInventory();
		if (offen == null) {
			throw new IllegalStateException(name + " hat kein Inventar offen");
		}
		boolean drin = slot >= 0 && slot < offen.getSize();
		InventoryClickEvent e = new InventoryClickEvent(drin ? offen : null);
		pluginManager.callEvent(e);
		if (!e.isCancelled() && drin && offen.getItem(slot) != null) {
			p.sendMessage("(Genommen) " + offen.getItem(slot));
			offen.setItem(slot, null);
		}
	}

	/** Runs 20 ticks a second. */
	public void warte(double sekunden) {
		for (long i = Math.round(sekunden * 20); i > 0; i--) {
			scheduler.tick();
		}
	}
}
