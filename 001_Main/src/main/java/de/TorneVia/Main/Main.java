/*
 * Runs chat moderation and chat formatting for a Bukkit server. On enable, init registers the
 * class as its own listener, writes default settings into config.yml and messages.yml under
 * plugins/ChatSystem, and caches the server prefix and the rank prefixes in fields. Each chat
 * message passes a blacklist check, an advertising check, a global-mute check and a rank-based
 * format, while join and quit texts come from config. The message helpers reread their YAML file
 * on every call, translate & colour codes and fill placeholders such as %prefix% and %player%.
 * onCommand dispatches on the command name and shares the globalmute flag with the mute listener.
 */
package de.TorneVia.Main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	/**
	 * Colour-translated server prefix, empty until init assigns it. Any message built before that,
	 * such as the console line in createMSGConfig, carries no prefix.
	 */
	public String prefix = "";
	/**
	 * Read by the listener for AsyncPlayerChatEvent, which can run off the main thread, and
	 * flipped by the Globalmute command. volatile makes each flip visible to the chat threads.
	 */
	public volatile boolean globalmute = false;
	/**
	 * Rank prefixes are read once in init with & codes already translated. Edits to Prefix.* in
	 * config.yml show up only after the plugin is enabled again, unlike the blacklist and the join
	 * texts, which are reread on each use.
	 */
	public String Admin;
	public String Dev;
	public String Mod;
	public String Supp;
	public String Builder;
	public String Premium;
	public String Default;
	
	public void onEnable() {
		// init runs first so that prefix is already set when the start message is built.
		init();
		Bukkit.getConsoleSender().sendMessage(prefix + "§aPlugin gestartet!");
	}
	
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage(prefix + "§cPlugin gestoppt!");
	}
	@EventHandler
	public void onChat(PlayerChatEvent e) {
		Player p =  e.getPlayer();
		String msg = e.getMessage();
		YamlConfiguration cfg = getCfg();
		for(String word : cfg.getStringList("Beleidigungen")) {
			// Both the message and the blacklist entry are lowercased, so "NOOB" matches the entry
			// "noob". Any substring counts, so "noobs" matches too.
			if(msg.toLowerCase().contains(word.toLowerCase())) {
				e.setCancelled(true);
				p.sendMessage(getBlockedBlackListAnPlayer(word));
				for(Player all : Bukkit.getOnlinePlayers()) {
					if(all.hasPermission("ChatSystem.team")) {
						all.sendMessage(getBlockedBlackListAnTeam(word, p));
					}
				}
			}
		}
		
	}

	@EventHandler
	public void onChatWerbung(PlayerChatEvent e) {
		Player p = e.getPlayer();
		String msg = e.getMessage();
		YamlConfiguration cfg = getCfg();
		
		// Plain substring tests, with no word boundary. For example "hallo.deutsch" matches ".de".
		// The variants with commas and spaces cover split spellings such as "x, de". The message
		// is lowercased first, so case does not matter.
		String klein = msg.toLowerCase();
		if(klein.contains(".com") || klein.contains(".net") || klein.contains(".de") || klein.contains(",com") || klein.contains(",net") || klein.contains(",de") || klein.contains(". de") || klein.contains(". net") || klein.contains(". com") || klein.contains(", com") || klein.contains(", de") || klein.contains(", net")) {
			e.setCancelled(true);
				p.sendMessage(getNachrichtanSpielerWerbung());
				for(Player all : Bukkit.getOnlinePlayers()) {
					if(all.hasPermission("ChatSystem.team")) {
						all.sendMessage(getNachrichtAnTeam(p, msg));
					}
				}
		}	else {
			return;
		}	
	}
	
	@EventHandler
	public void onGlobalMuteChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		if(!p.hasPermission("ChatSystem.team")) {
			if(!globalmute) {
				e.setCancelled(false);
			}else if(globalmute) {
				e.setCancelled(true);
				p.sendMessage(getIfMuteIsActive());
			}
		}
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Replaces the server's default join line with the template from config.yml, reread on
		// each join.
		e.setJoinMessage(getJoinNachricht(p));
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		e.setQuitMessage(getQuitNachricht(p));
	}
	
	@EventHandler
	public void onPrefixChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		String premsg = e.getMessage();
		// Lets players colour their own text with & codes. A % is doubled, so that the chat format
		// shows it as typed.
		String msg = ChatColor.translateAlternateColorCodes('&', premsg).replace("%", "%%");
		if(p.hasPermission("ChatSystem.Admin")) {
			e.setFormat(Admin + p.getName() +" §7➤"+ " " +msg);
		}else if(p.hasPermission("ChatSystem.Mod")) {
			e.setFormat(Mod + p.getName() +" §7➤"+ " " +msg);
		}else if(p.hasPermission("ChatSystem.Supporter")) {
			e.setFormat(Supp + p.getName() + " §7➤"+ " " +msg);
		}else if(p.hasPermission("ChatSystem.Builder")) {
			e.setFormat(Builder + p.getName() + " §7➤"+ " " + msg);
		}else if(p.hasPermission("ChatSystem.Developer")) {
			e.setFormat(Dev + p.getName() + " §7➤"+ " " +msg);
		}else if(p.hasPermission("ChatSystem.Premium")) {
			e.setFormat(Premium +  p.getName() + " §7➤"+ " " +msg);
		}else if(p.hasPermission("ChatSystem.default")) {
			e.setFormat(Default + p.getName() +" §7➤"+ " " +msg);
		}else {
			e.setFormat(Default + p.getName() + " §7➤"+ " " + msg);
		}
		
		}
	
	/**
	 * The order matters: both files must exist and hold their defaults before the getters below
	 * read them, or the keys would come back empty. The rank fields are filled here once and not
	 * refreshed.
	 */
	public void init() {
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(this, this);
		createConfig();
		createMSGConfig();
		prefix = getPrefix();
		this.Admin = getAdminPrefix();
		this.Dev = getDevPrefix();
		this.Builder = getBuilderPrefix();
		this.Default = getDefPrefix();
		this.Mod = getModPrefix();
		this.Premium = getPremPrefix();
		this.Supp = getSupPrefix();
	}
	
	public void createConfig() {
		// The path is relative to the server's working directory, and java.io.File collapses the
		// doubled slash. A failed createNewFile only prints a stack trace and setup goes on.
		File file = new File("plugins//ChatSystem//config.yml");
		File ordner = new File("plugins//ChatSystem");
		if(!ordner.exists()) {
			ordner.mkdirs();
		}
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Each default is written as a plain value, the blacklist as a list.
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		ArrayList<String> defaults = new ArrayList<String>();
		ArrayList<String> beleidigungen = new ArrayList<String>();
		ArrayList<String> adminprefix = new ArrayList<String>();
		ArrayList<String> devprefix = new ArrayList<String>();
		ArrayList<String> modprefix = new ArrayList<String>();
		ArrayList<String> suppprefix = new ArrayList<String>();
		ArrayList<String> builderprefix = new ArrayList<String>();
		ArrayList<String> premprefix = new ArrayList<String>();
		ArrayList<String> defprefix = new ArrayList<String>();
		ArrayList<String> joinnachricht = new ArrayList<String>();
		ArrayList<String> leavenachricht = new ArrayList<String>();
		ArrayList<String> Webseite = new ArrayList<String>();
		ArrayList<String> TeamSpeak = new ArrayList<String>();
		
		TeamSpeak.add("ts.yourip.net");
		Webseite.add("www.mywebsite.net");
		adminprefix.add("&7[&cAdmin&7] &7");
		devprefix.add("&7[&1Developer&7] &7");
		modprefix.add("&7[&2Mod&7] &7");
		suppprefix.add("&7[&bSupporter&7] &7");
		builderprefix.add("&7[&eBuilder&7] &7");
		premprefix.add("&7[&6Premium&7] &7");
		defprefix.add("&7[&aSpieler&7] &7");
		defaults.add("&7[&6ChatSystem&7] &7");
		beleidigungen.add("hurensohn");
		beleidigungen.add("noob");
		joinnachricht.add("%prefix% Der Spieler &a %player%  &7ist dem Server beigetreten");
		leavenachricht.add("%prefix% Der Spieler &a %player% &7hat den Server verlassen");
		cfg.addDefault("TeamSpeak", TeamSpeak.get(0));
		cfg.addDefault("Webseite", Webseite.get(0));
		cfg.addDefault("JoinNachricht", joinnachricht.get(0));
		cfg.addDefault("LeaveNachricht", leavenachricht.get(0));
		cfg.addDefault("Prefix.Admin", adminprefix.get(0));
		cfg.addDefault("Prefix.Dev", devprefix.get(0));
		cfg.addDefault("Prefix.Mod", modprefix.get(0));
		cfg.addDefault("Prefix.Supporter", suppprefix.get(0));
		cfg.addDefault("Prefix.Builder", builderprefix.get(0));
		cfg.addDefault("Prefix.Premium", premprefix.get(0));
		cfg.addDefault("Prefix.Default", defprefix.get(0));
		cfg.addDefault("prefix", defaults.get(0));
		cfg.addDefault("Beleidigungen", beleidigungen);
		
		// With copyDefaults, save writes each default whose key is absent and keeps any value the
		// admin already set, so a partly edited file is filled in, not overwritten.
		cfg.options().copyDefaults(true);
		
		try {
			cfg.save(file);	
		}  catch (IOException e) {
			e.printStackTrace();
		}
	}
	public String getTeamSpeak() {
		// Read from config.yml on each call, so a changed address shows the next time /TeamSpeak
		// is used.
		YamlConfiguration cfg = getCfg();
		String msg1 = cfg.getString("TeamSpeak");
		String msg2 = ChatColor.translateAlternateColorCodes('&', msg1);
		return msg2;
	}
	public String getWebseite() {
		YamlConfiguration cfg = getCfg();
		String msg1 = cfg.getString("Webseite");
		String msg2 = ChatColor.translateAlternateColorCodes('&', msg1);
		return msg2;
	}

	public YamlConfiguration getMSGCFG() {
		// Unlike getCfg this does not create the file. It loads messages.yml as it is now on disk,
		// so edited templates apply on their next use.
		File file = new File("plugins//ChatSystem//messages.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		return cfg;
	}
	
	public String getPrefix() {
		YamlConfiguration cfg = getCfg();
		String vorprefix = cfg.getString("prefix");
		String farbigerprefix = ChatColor.translateAlternateColorCodes('&', vorprefix);
		return farbigerprefix;
	}
	
	public YamlConfiguration getCfg() {
		// Creates the folder and an empty file if either is missing, then loads from disk. Every
		// caller gets a fresh copy; changes made to it stay in memory until saved.
		File file = new File("plugins//ChatSystem//config.yml");
		File ordner = new File("plugins//ChatSystem");
		if(!ordner.exists()) {
			ordner.mkdirs();
		}
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		return cfg;
	}
	
	public String getBeleidigungen() {
		YamlConfiguration cfg = getCfg();
		String Beleidigung = cfg.getString("Beleidigungen");
		return Beleidigung;
	}
	
	public String getJoinNachricht(Player p) {
		// Colour codes are translated before the placeholders are filled. Example: the default
		// template with player Alex gives prefix + " Der Spieler §a Alex  §7ist dem Server
		// beigetreten".
		YamlConfiguration cfg = getCfg();
		String JoinMessage = cfg.getString("JoinNachricht");
		String farbigeJoinNachricht = ChatColor.translateAlternateColorCodes('&', JoinMessage);
		String fertigeJoinMessage1 = farbigeJoinNachricht.replace("%prefix%", prefix);
		String fertigeJoinMessage2 = fertigeJoinMessage1.replace("%player%", p.getName());
		return fertigeJoinMessage2;
	}
	
	public String getQuitNachricht(Player p) {
		YamlConfiguration cfg = getCfg();
		String QuitMessage = cfg.getString("LeaveNachricht");
		String farbigeQuitNachricht = ChatColor.translateAlternateColorCodes('&', QuitMessage);
		String fertigeQuitMessage1 = farbigeQuitNachricht.replace("%prefix%", prefix);
		String fertigeQuitMessage2 = fertigeQuitMessage1.replace("%player%", p.getName());
		return fertigeQuitMessage2;
	}
	
	public String getAdminPrefix() {
		// Called only from init; the other rank getters below follow the same read-and-translate
		// pattern with their own Prefix.* key.
		YamlConfiguration cfg = getCfg();
		String AdminPrefix1 = cfg.getString("Prefix.Admin");
		String AdminPrefix = ChatColor.translateAlternateColorCodes('&', AdminPrefix1);
		return AdminPrefix;
		
	}
	public String getDevPrefix() {
		YamlConfiguration cfg = getCfg();
		String DevPrefix1 = cfg.getString("Prefix.Dev");
		String DevPrefix = ChatColor.translateAlternateColorCodes('&', DevPrefix1);
		return DevPrefix;
	}
	public String getModPrefix() {
		YamlConfiguration cfg = getCfg();
		String ModPrefix1 = cfg.getString("Prefix.Mod");
		String ModPrefix = ChatColor.translateAlternateColorCodes('&', ModPrefix1);
		return ModPrefix;
	}
	public String getSupPrefix() {
		YamlConfiguration cfg = getCfg();
		String SupPrefix1 = cfg.getString("Prefix.Supporter");
		String SupPrefix = ChatColor.translateAlternateColorCodes('&', SupPrefix1);
		return SupPrefix;
	}
	public String getBuilderPrefix() {
		YamlConfiguration cfg = getCfg();
		String BuilderPrefix1 = cfg.getString("Prefix.Builder");
		String BuilderPrefix = ChatColor.translateAlternateColorCodes('&', BuilderPrefix1);
		return BuilderPrefix;
	}
	public String getPremPrefix() {
		YamlConfiguration cfg = getCfg();
		String PremPrefix1 = cfg.getString("Prefix.Premium");
		String PremPrefix = ChatColor.translateAlternateColorCodes('&', PremPrefix1);
		return PremPrefix;
	}
	public String getDefPrefix() {
		YamlConfiguration cfg = getCfg();
		String DefPrefix1 = cfg.getString("Prefix.Default");
		String DefPrefix = ChatColor.translateAlternateColorCodes('&', DefPrefix1);
		return DefPrefix;
	}
			
	public void createMSGConfig() {
		// Same create, default and save pattern as createConfig, but for the texts of
		// messages.yml.
		File file = new File("plugins//ChatSystem//messages.yml");
		File ordner = new File("plugins//ChatSystem");
		if(!ordner.exists()) {
			ordner.mkdirs();
		}
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				Bukkit.getConsoleSender().sendMessage("ERROR bitte wende dich an ExampleDev auf SpigotMC");
			}
		}
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		ArrayList<String> globalmuteactive = new ArrayList<String>();
		ArrayList<String> globalmutedeaktive = new ArrayList<String>();
		ArrayList<String> chatclear = new ArrayList<String>();
		ArrayList<String> ifglobalmuteisactive = new ArrayList<String>();
		ArrayList<String> WerbungGeblockt = new ArrayList<String>();
		ArrayList<String> WerbungWarnungAnTeam = new ArrayList<String>();
		ArrayList<String> BlockedMessageAnSpieler = new ArrayList<String>();
		ArrayList<String> BlockedMessageAnTeam = new ArrayList<String>();
		ArrayList<String> Webseitemessage = new ArrayList<String>();
		ArrayList<String> TeamSpeakMessage = new ArrayList<String>();
		
		TeamSpeakMessage.add("%prefix% &7 Das ist unser TeamSpeak : &a %TeamSpeak%");
		Webseitemessage.add("%prefix% &7Das ist unsere Webseite : &a %webseite%");
		BlockedMessageAnTeam.add("%prefix% Der Spieler &a %player% &7 hat folgendes verbotene Wort geschrieben: &a %word%");
		BlockedMessageAnSpieler.add("%prefix% &7 Du darfst folgendes Wort nicht verwenden &a %word%");
		WerbungWarnungAnTeam.add("%prefix%  &7 Der Spieler &a %player% &7 hat folgende Werbung gemacht &a %word%");
		WerbungGeblockt.add("%prefix% &7 Du darfst keine Werbung machen!");
		ifglobalmuteisactive.add("%prefix% &7 Der GlobalMute ist aktiv!");
		chatclear.add("%prefix% &7 Der Chat wurde von &a %player% &7 geloescht!");
		globalmuteactive.add("%prefix% &7 Der GlobalMute wurde aktiviert!");
		globalmutedeaktive.add("%prefix% &7 Der GlobalMute wurde deaktiviert!");
		cfg.addDefault("Messages.TeamSpeak", TeamSpeakMessage.get(0));
		cfg.addDefault("Messages.Webseite", Webseitemessage.get(0));
		cfg.addDefault("Messages.BlackList.NachrichtAnTeam", BlockedMessageAnTeam.get(0));
		cfg.addDefault("Messages.BlackList.NachrichtAnSpieler", BlockedMessageAnSpieler.get(0));
		cfg.addDefault("Messages.Werbung.NachrichtAnTeam", WerbungWarnungAnTeam.get(0));
		cfg.addDefault("Messages.Werbung.NachrichtAnSpieler", WerbungGeblockt.get(0));
		cfg.addDefault("Messages.GlobalMute.IsOn", ifglobalmuteisactive.get(0));
		cfg.addDefault("Messages.ChatClear", chatclear.get(0));
		cfg.addDefault("Messages.GlobalMute.On", globalmuteactive.get(0));
		cfg.addDefault("Messages.GlobalMute.Off", globalmutedeaktive.get(0));
		cfg.options().copyDefaults(true);
		
		try {
			cfg.save(file);
			// prefix is still empty here, because init assigns it only after this method returns.
			Bukkit.getConsoleSender().sendMessage(prefix + "Verbindung zum File aufgebaut!");
		}   catch (IOException e) {
			e.printStackTrace();
			Bukkit.getConsoleSender().sendMessage(prefix + "Error beim Laden des Files , bitte kontaktiere den Support!");
		}
	}
	
	public String getTeamSpeakMessage(String TeamSpeak) {
		// The argument is the address from getTeamSpeak. String.replace is literal and
		// case-sensitive, so the template must contain exactly %TeamSpeak%, while the website
		// template uses lowercase %webseite%.
		YamlConfiguration cfg = getMSGCFG();
		String msg1 = cfg.getString("Messages.TeamSpeak");
		String msg2 = ChatColor.translateAlternateColorCodes('&', msg1);
		String msg3 = msg2.replace("%prefix%", prefix);
		String msg4 = msg3.replace("%TeamSpeak%", TeamSpeak);
		return msg4;
	}
	
	public String getWebseiteMessage(String webseite) {
		YamlConfiguration cfg = getMSGCFG();
		String msg1 = cfg.getString("Messages.Webseite");
		String msg2 = ChatColor.translateAlternateColorCodes('&', msg1);
		String msg3 = msg2.replace("%prefix%", prefix);
		String msg4 = msg3.replace("%webseite%", webseite);
		return msg4;
	}
	
	
	public String getBlockedBlackListAnTeam(String word, Player p) {
		// word is the blacklist entry as stored in config, not the player's spelling. Example:
		// entry "noob" and message "NOOBS" put "noob" into the text.
		YamlConfiguration cfg = getMSGCFG();
		String msg1 = cfg.getString("Messages.BlackList.NachrichtAnTeam");
		String msg2 = ChatColor.translateAlternateColorCodes('&', msg1);
		String msg3 = msg2.replace("%prefix%", prefix);
		String msg4 = msg3.replace("%player%", p.getName());
		String msg5 = msg4.replace("%word%", word);
		return msg5;		
	}
	
	public String getBlockedBlackListAnPlayer(String word) {
		YamlConfiguration cfg = getMSGCFG();
		String msg1 = cfg.getString("Messages.BlackList.NachrichtAnSpieler");
		String msg2 = ChatColor.translateAlternateColorCodes('&', msg1);
		String msg3 = msg2.replace("%prefix%", prefix);
		String msg4 = msg3.replace("%word%", word);
		return msg4;
	}
	
	
	public String getNachrichtAnTeam(Player p, String Word) {
		// Word receives the whole chat message from onChatWerbung, and it is inserted after colour
		// translation, so & codes in it stay as typed.
		YamlConfiguration cfg = getMSGCFG();
		String msg1 = cfg.getString("Messages.Werbung.NachrichtAnTeam");
		String msg2 = ChatColor.translateAlternateColorCodes('&', msg1);
		String msg3 = msg2.replace("%prefix%", prefix);
		String msg4 = msg3.replace("%player%", p.getName());
		String msg5 = msg4.replace("%word%", Word);
		return msg5;
	}
	
	public String getNachrichtanSpielerWerbung() {
		YamlConfiguration cfg = getMSGCFG();
		String msg1 = cfg.getString("Messages.Werbung.NachrichtAnSpieler");
		String msg2 = ChatColor.translateAlternateColorCodes('&', msg1);
		String msg3 = msg2.replace("%prefix%", prefix);
		return msg3;
	}
	
	public String getIfMuteIsActive() {
		YamlConfiguration cfg = getMSGCFG();
		String msg1 = cfg.getString("Messages.GlobalMute.IsOn");
		String msg2 = ChatColor.translateAlternateColorCodes('&', msg1);
		String msg3 = msg2.replace("%prefix%", prefix);
		return msg3;	
	}
	
	public String getGlobalMuteOn() {
		YamlConfiguration cfg = getMSGCFG();
		String msg1 = cfg.getString("Messages.GlobalMute.On");
		String msg2 = ChatColor.translateAlternateColorCodes('&', msg1);
		String msg3 = msg2.replace("%prefix%", prefix);
		return msg3;	
	}
	
	public String getGlobalMuteOff() {
		YamlConfiguration cfg = getMSGCFG();
		String msg1 = cfg.getString("Messages.GlobalMute.Off");
		String msg2 = ChatColor.translateAlternateColorCodes('&', msg1);
		String msg3 = msg2.replace("%prefix%", prefix);
		return msg3;	
	}
	
	public String getChatClear(Player p) {
		YamlConfiguration cfg = getMSGCFG();
		String msg1 = cfg.getString("Messages.ChatClear");
		String msg2 = ChatColor.translateAlternateColorCodes('&', msg1);
		// The brackets are removed before the placeholders are filled, so brackets in the prefix
		// or the player name are kept. Brackets written in the template itself are removed.
		String ohneKlammern = msg2.replace("[", "").replace("]", "");
		String msg3 = ohneKlammern.replace("%prefix%", prefix);
		String msg4 = msg3.replace("%player%", p.getName());
		return msg4;	
	}
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label,String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(prefix + "Diesen Befehl können nur Spieler benutzen!");
			return true;
		}
		Player p = (Player) sender;
	if(command.getName().equalsIgnoreCase("addword")) {
		if(p.hasPermission("ChatSystem.team")) {
	// Only a single word is accepted. The stored list is copied and the word appended without a
	// duplicate check, so adding an existing word stores it twice. onChat rereads the file, so the
	// word is blocked from the next message on.
	if(args.length == 1) {
		File file = new File("plugins//ChatSystem//config.yml");
		String word1 = args[0];
		YamlConfiguration cfg = getCfg();
		ArrayList<String> Beleidigungen = new ArrayList<String>();
		for(String Wort : cfg.getStringList("Beleidigungen")) {
			Beleidigungen.add(Wort);
		}
		Beleidigungen.add(word1);
		cfg.set("Beleidigungen", Beleidigungen);
		try {
			cfg.save(file);	
			p.sendMessage(prefix + "Das Wort §a " +word1+ "§7 wurde der Blacklist hinzugefügt!");
		}catch (IOException e) {
			// A failed save prints a stack trace and sends the player no reply.
			e.printStackTrace();
		}
		}
		}
	}else if(command.getName().equalsIgnoreCase("chatclear")) {
		// With no argument, every online player gets 40 near-empty lines, which push older chat
		// out of view, followed by the ChatClear text naming the sender.
		if(args.length == 0) {
	if(p.hasPermission("ChatSystem.team")) {
		for(Player all : Bukkit.getOnlinePlayers()) {
			for(int i = 0; i<40;i++) {
				all.sendMessage("§a ");	
			}
		all.sendMessage(getChatClear(p));
		}
		return true;
	}
	}else if(args.length == 1) {
		if(p.hasPermission("ChatSystem.team")) {
			// A name that matches no online player returns null here. In that case the sender is
			// told that the player is not online.
			Player target = Bukkit.getPlayer(args[0]);
			if(target != null && target.isOnline()) {
				for(int i = 0;i<40;i++) {
					target.sendMessage("§a ");
				}
				target.sendMessage(prefix + "Dein Chat wurde gelöscht!");
				p.sendMessage(prefix + "Du hast den Chat von §a" + target.getName() + "§7 gelöscht!");
				return true;
			}else {
				p.sendMessage(prefix +"Der Spieler ist nicht online");
			}
		}
	}
	}else if(command.getName().equalsIgnoreCase("Globalmute")) {
		// Each call toggles the mute; any arguments are ignored. The sender is told the new state
		// and everyone sees the broadcast text from messages.yml.
		if(p.hasPermission("ChatSystem.team")) {
			if(!globalmute) {
			globalmute = true;
			p.sendMessage(prefix + "Du hast den GlobalMute aktiviert!");
			Bukkit.broadcastMessage(getGlobalMuteOn());
		}else if(globalmute) {
			globalmute = false;
			p.sendMessage(prefix + "Du hast den GlobalMute deaktiviert!");
			Bukkit.broadcastMessage(getGlobalMuteOff());
		}
	}
	}else if(command.getName().equalsIgnoreCase("pchatclear")) {
		// No permission check, so any player can clear their own chat.
		if(args.length == 0) {
			for(int i= 0; i<40;i++) {
				p.sendMessage("§a ");	
			}
			p.sendMessage(prefix + "Du hast deinen Chat gelöscht!");
			return true;
		}
	}else if(command.getName().equalsIgnoreCase("broadcast")) {
		if(p.hasPermission("ChatSystem.team")) {
		// Each argument is appended with a trailing space after a leading space. Example: args
		// "Hallo" and "&aWelt" give " Hallo §aWelt ", which is broadcast after the prefix. With no
		// arguments only the prefix and one space are sent.
		String msg = " ";
		for(int i = 0; i<args.length;i++) {
			msg = msg + args[i] + " ";
		}
		String finalmsg = ChatColor.translateAlternateColorCodes('&', msg);
		Bukkit.broadcastMessage(prefix + finalmsg);
		return true;
		}
	}else if(command.getName().equalsIgnoreCase("teamchat")) {
		if(p.hasPermission("ChatSystem.team")) {
		// Only holders of ChatSystem.team receive the text, the sender included. The text is
		// rebuilt for each recipient and, unlike broadcast, & codes are not translated.
		for(Player all : Bukkit.getOnlinePlayers()) {
			if(all.hasPermission("ChatSystem.team")){
				String msg = " ";
				for(int i = 0;i<args.length;i++) {
					msg = msg + args[i] + " ";
				}
				all.sendMessage(prefix + "§aTeam:" + "§7" + msg);
			}
		}
		return true;
		}
	}else if(command.getName().equalsIgnoreCase("webseite")) {
		// No permission is needed. The address from config.yml is put into the Messages.Webseite
		// template.
		if(args.length == 0) {
			p.sendMessage(getWebseiteMessage(getWebseite()));
		}
	}else if(command.getName().equalsIgnoreCase("TeamSpeak")) {
		if(args.length == 0) {
			p.sendMessage(getTeamSpeakMessage(getTeamSpeak()));
			}
		}
	return true;
	}


}
