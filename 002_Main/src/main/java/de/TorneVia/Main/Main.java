/*
 * A Bukkit plugin that manages named warp points. Players with WarpSystem.admin save their current
 * position with /setwarp and remove it with /delwarp, and any player can /warp to a point after a
 * countdown. On enable it creates config.yml and warps.yml under plugins/WarpSystem and caches the
 * colored prefix. Every getter reloads its YAML file from disk on each call, and every change is
 * saved straight away. onCommand picks the handler by command name, and the handlers read and
 * write warps.yml sections keyed by warp name.
 */
package de.TorneVia.Main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Stays empty until init reads it from the config, so console messages sent during the first
	 * createConfig carry no prefix.
	 */
	public String prefix = "";
	/**
	 * Holds the id of the most recently scheduled countdown task; each new countdown overwrites
	 * it.
	 */
	public int teleportCountdown;
		
	public void onEnable(){
		init();
		Bukkit.getConsoleSender().sendMessage(prefix + "§aPlugin aktiviert!");
		
	}
	 public void onDisable(){
		 Bukkit.getConsoleSender().sendMessage(prefix + "§cPlugin deaktiviert!");
	 }
	 
	 /**
	  * createConfig must run before getPrefix so that the Prefix key exists when it is read and
	  * color-translated.
	  */
	 public void init(){
		 createConfig();
		 createWarpConfig();
		 this.prefix = getPrefix();

	 }
	 
	 
		public void createConfig(){
		 
		 File file = new File("plugins//WarpSystem//config.yml");
		 File ordner = new File("plugins//WarpSystem");
		 if(!ordner.exists()){
			 ordner.mkdirs();
		 }
		 
		 if(!file.exists()){
			 try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		 }
		 // A file that was just created loads as an empty configuration.
		 YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		 
		 ArrayList<String> defaultprefix = new ArrayList<String>();
		 ArrayList<String> warpcreatemessage = new ArrayList<String>();
		 ArrayList<String> warpmessage = new ArrayList<String>();
		 ArrayList<String> warpdoesntexist = new ArrayList<String>();
		 ArrayList<String> warpdeletemsg = new ArrayList<String>();
		 ArrayList<Integer> countdownsecs = new ArrayList<Integer>();
		 
		 countdownsecs.add(5);
		 warpdeletemsg.add("%prefix% &7Du hast den Warp %warp% gelöscht!");
		 warpdoesntexist.add("%prefix% &7Der Warp-Punkt exestiert nicht.");
		 warpmessage.add("%prefix% &7Du bist nun am Warp &a %warp%");
		 warpcreatemessage.add("%prefix% &7Du hast den WarpPunkt &a%warp% &7erstellt!");
		 defaultprefix.add("&7[&6WarpSystem&7] &7");
		 
		 cfg.addDefault("Countdown.Sekunden", countdownsecs.get(0));
		 cfg.addDefault("WarpDelete", warpdeletemsg.get(0));
		 cfg.addDefault("WarpDoesntExist", warpdoesntexist.get(0));
		 cfg.addDefault("WarpMessage", warpmessage.get(0));
		 cfg.addDefault("WarpCreateMessage", warpcreatemessage.get(0));
		 cfg.addDefault("Prefix", defaultprefix.get(0));
		 // With copyDefaults, saving writes only the keys that are missing, so values the server
		 // owner has edited are kept.
		 cfg.options().copyDefaults(true);
		 try {
			cfg.save(file);
			 Bukkit.getConsoleSender().sendMessage(prefix + "Die Config-Datei wurde erfolgreich erstellt!");

		} catch (IOException e) {
			e.printStackTrace();
			 Bukkit.getConsoleSender().sendMessage(prefix + "Die Config-Datei wurde nicht erfolgreich erstellt bitte kontaktiere ExampleDev auf SpigotMC");

		}
	 
	 }
	 
	 /**
	  * A missing key yields 0, which makes the countdown teleport on its first run.
	  */
	 public int getCountdownsecs(){
		 YamlConfiguration cfg = getCFG();
		 int secs = cfg.getInt("Countdown.Sekunden");
		 return secs;
		 
	 }
	 
	 public String getDeleteMsg(String warp){
		 YamlConfiguration cfg = getCFG();
		 String msg1 = cfg.getString("WarpDelete");
		 String msg2 = ChatColor.translateAlternateColorCodes('&', msg1);
		 // Placeholders are replaced after color translation, so an '&' inside a warp name stays
		 // literal.
		 String msg3 = msg2.replace("%prefix%", prefix);
		 String msg4 = msg3.replace("%warp%", warp);
		 return msg4;
		 
		 
	 }
	 public String getWarpDoesntExist(){
		 YamlConfiguration cfg = getCFG();
		 String msg1 = cfg.getString("WarpDoesntExist");
		 String msg2 = ChatColor.translateAlternateColorCodes('&', msg1);
		 String msg3 = msg2.replace("%prefix%", prefix);
		 return msg3;
	 }
	 public String getWarpMessage(String warp){
		 YamlConfiguration cfg = getCFG();
		 String msg1 = cfg.getString("WarpMessage");
		 String msg2 = ChatColor.translateAlternateColorCodes('&', msg1);
		 String msg3 = msg2.replace("%prefix%", prefix);
		 String msg4 = msg3.replace("%warp%", warp);
		 return msg4;
	 }
	 public String getWarpCreateMessage(String warp){
		 YamlConfiguration cfg = getCFG();
		 String msg1 = cfg.getString("WarpCreateMessage");
		 String msg2 = ChatColor.translateAlternateColorCodes('&', msg1);
		 String msg3 = msg2.replace("%prefix%", prefix);
		 String msg4 = msg3.replace("%warp%", warp);
		 return msg4;
	 }
	 /**
	  * Loaded fresh on every call, so edits to config.yml apply without a reload, at the cost of a
	  * disk read per message.
	  */
	 public YamlConfiguration getCFG(){
		 File file = new File ("plugins//WarpSystem//config.yml");
		 YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		 return cfg;
		 
	 }
	 
	 public String getPrefix(){
		YamlConfiguration cfg = getCFG();
		String prefix1 = cfg.getString("Prefix");
		String prefix2 = ChatColor.translateAlternateColorCodes('&', prefix1);
		return prefix2;
	 }
	
	 public void createWarpConfig(){
		 File file = new File("plugins//WarpSystem//warps.yml");
		 File ordner = new File("plugins//WarpSystem");
		 if(!ordner.exists()){
			 ordner.mkdirs();
		 }
		 
		 if(!file.exists()){
			 try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		 }
	 }
	 public YamlConfiguration getWarpCFG(){
		 File file = new File("plugins//WarpSystem//warps.yml");
		 YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		 return cfg;
	 }
	 
	 /**
	  * The name is used as a YAML path, so a dotted name such as "a.b" nests under "a". An
	  * existing warp with the same name is overwritten.
	  */
	 public void createWarpPosition(Player p , String name){
		 YamlConfiguration cfg = getWarpCFG();
		 File file = new File("plugins//WarpSystem//warps.yml");
		 Location loc = p.getLocation();
		 double x = loc.getX();
		 double z = loc.getZ();
		 double y = loc.getY();
		 double yaw = loc.getYaw();
		 double pitch = loc.getPitch();
		 String world = loc.getWorld().getName();
		 
		 cfg.set(name + ".X", x);
		 cfg.set(name + ".Y", y);
		 cfg.set(name + ".Z", z);
		 cfg.set(name + ".Pitch", pitch);
		 cfg.set(name + ".Yaw", yaw);
		 cfg.set(name + ".World", world);
		 
		 try {
			cfg.save(file);
			// The confirmation is sent only if the save succeeded.
			p.sendMessage(getWarpCreateMessage(name));
		} catch (IOException e) {
			e.printStackTrace();
		}
		 
	 }
	 /**
	  * Takes the player's current location and overwrites every field with the stored values. The
	  * world is whatever Bukkit.getWorld returns for the stored name.
	  */
	 public Location getWarpPosition(Player p , String name){
		 YamlConfiguration cfg = getWarpCFG();
		 Location loc = p.getLocation();
		 double x = cfg.getDouble(name + ".X");
		 double z = cfg.getDouble(name + ".Z");
		 double y = cfg.getDouble(name + ".Y");
		 double yaw = cfg.getDouble(name + ".Yaw");
		 double pitch = cfg.getDouble(name + ".Pitch");
		 String world = cfg.getString(name + ".World");
		 World welt = Bukkit.getWorld(world);

		 loc.setX(x);
		 loc.setY(y);
		 loc.setZ(z);
		 loc.setPitch((float) pitch);
		 loc.setWorld(welt);
		 loc.setYaw((float) yaw);
		 
		 return loc;
		 
	 }
	 public void deleteWarpPosition(Player p , String name){
		 File file = new File("plugins//WarpSystem//warps.yml");
		 YamlConfiguration cfg = getWarpCFG();
		 	 
		 // Setting the section to null removes the whole entry, including coordinates, rotation
		 // and world.
		 cfg.set(name, null);
		 	 
		 
		 try {
			cfg.save(file);
			p.sendMessage(getDeleteMsg(name));
		} catch (IOException e) {
			e.printStackTrace();
		}
		 
		 
		 
	 }
	 
	 public void startTeleportCountdown(final int secs, final Player p, final String warp){
		 // The one-element array lets the anonymous Runnable cancel itself, because the task id is
		 // known only after scheduling returns.
		 final int[] task = new int[1];
		 teleportCountdown = task[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			// Starts one above secs because run pre-decrements. For secs=5 the runs announce 5, 4,
			// 3, 2, 1, and the sixth run, about six seconds in at 20 ticks per second, teleports.
			int sec = secs + 1;
			@SuppressWarnings("deprecation")
			public void run() {
				switch(--sec){
				case 0:
					// countdown finished, stop the repeating task and teleport
					Bukkit.getScheduler().cancelTask(task[0]);
					// The warp is read when the countdown ends, not when it starts.
					p.teleport(getWarpPosition(p, warp));
					p.sendMessage(getWarpMessage(warp));
					break;
				// Only values 1 to 5 announce, so with a larger secs the early runs do nothing
				// until sec reaches 5.
				case 5:
				case 4:
				case 3:
				case 2:
				case 1:
					p.sendMessage(prefix + "Du wirst in §a" + sec + "§7telepotiert!");
					p.playEffect(p.getLocation(), Effect.EXPLOSION_HUGE, 1);
					p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1F, 1F);
					break;
					
				}
			}
		},20L, 20L);
	 }
	 
	 public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		 // Console and other non-player senders are refused because every command needs a player
		 // location.
		 if(!(sender instanceof Player)){
			 sender.sendMessage(prefix + "Diesen Befehl können nur Spieler benutzen!");
			 return true;
		 }
		 Player p = (Player) sender;
		 if (command.getName().equalsIgnoreCase("setwarp")){
			 // A missing permission or the wrong number of arguments produces no reply.
			 if(p.hasPermission("WarpSystem.admin") && args.length == 1){
				 createWarpPosition(p, args[0]);
			 }
			 
		 }else if(command.getName().equalsIgnoreCase("warp")){
			 if(args.length == 1){
				 YamlConfiguration cfg = getWarpCFG();
				 // Checks that the warp section exists before starting a countdown; otherwise the
				 // player gets the not-exists message.
				 if(cfg.isSet(args[0])){
					 startTeleportCountdown(getCountdownsecs(), p, args[0]);
				 }else{
					 p.sendMessage(getWarpDoesntExist());
				 }
			 }
		 }else if(command.getName().equalsIgnoreCase("delwarp")){
			 if(p.hasPermission("WarpSystem.admin") && args.length == 1){
				 YamlConfiguration cfg = getWarpCFG();
				 if(cfg.isSet(args[0])){
					 deleteWarpPosition(p, args[0]);
				 }else{
					 p.sendMessage(getWarpDoesntExist());
				 }
			 }
		 }
		 // Always returns true, so Bukkit never prints the command's usage text.
		 return true;
		 
	 }


	
}
