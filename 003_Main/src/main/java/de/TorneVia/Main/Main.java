package de.TorneVia.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	
    public void onEnable()
    {
       Bukkit.getServer().getConsoleSender().sendMessage("§aPlugin gestartet!"); //Konsolenausgabe
       init(); //init aufrufen
    }
    public void onDisable()
    {
       Bukkit.getServer().getConsoleSender().sendMessage("§cPlugin gestoppt!"); //Konsolenausgabe
    }
    @EventHandler //Annotation
    public void onJoin(PlayerJoinEvent e) //EventListener für PlayerJoinEvent
    {
    	Player p = e.getPlayer(); //Spieler wird der Spieler zugewiesen, der das Event ausgelöst hat

    	// Entries are only created on a player's first join. Players who joined before the plugin
    	// existed have no block until their first death, and read as 0 until then.
    	if(!p.hasPlayedBefore())
    	{
       createConfig(p);
    	}
    }
    
    @EventHandler
    public void onInvClick(InventoryClickEvent e)
    {
    	// The title must match the one given in openStatsMenu exactly (colour code included), or
    	// clicks in the stats menu are no longer cancelled and items can be taken out.
    	// getClickedInventory is null when the click lands outside the window.
    	if(e.getClickedInventory() != null && e.getClickedInventory().getName().equalsIgnoreCase("§aStats"))
    	{
    		e.setCancelled(true);
    	}
    }
    
    @EventHandler
    public void onDeath(PlayerDeathEvent e)
    {
    	Player d = e.getEntity().getPlayer();
    	Player k = d.getKiller();
    	
    	
    	 File file = new File("plugins//Stats//user.yml"); //File, in dem die Einstellungen stehen sollen,wird erstellt
    	    File ordner = new File("plugins//Stats"); //Ordner in dem sich die Datei befindet, in dem auch andere Konfigurationsdateien von anderen Plugins liegen, wird Stats genannt
    	    if(!file.exists()){ //Wenn die Datei nicht bereits existiert
    	    	try {
    				file.createNewFile(); //Wird sie erstellt
    			} catch (IOException e1) {
    				e1.printStackTrace();
    			}
    	    }if (!ordner.exists()){ // Wenn der Ordner nicht existiert
    	    	ordner.mkdirs(); //wird der Ordner erstellt
    	    }
    	    // A missing or empty file loads as an empty configuration, and getInt then returns 0
    	    // for any player without an entry.
    	    YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file); //die Datei "user.yml" wird geladen
    	    // The killer's kills are read only when a player made the kill. Otherwise the count
    	    // starts at 0 and is never written back.
    	    int kills = k != null ? cfg.getInt(k.getName() + ".Kills") : 0; //Kills eines Spielers werden aus der Config ausgelesen
    	    int deaths = cfg.getInt(d.getName() + ".Deaths"); //Tode eines Spielers werden aus der Config ausgelesen
    	kills++; //die Anzahl der Kills werden um 1 erhöht
    	deaths++; //Anzahl der Tode wird um 1 erhöht
    if(k != null) //Nur wenn der Spieler von einem Spieler getötet wurde
    {
    // Stats are stored under the player's name, so a renamed player starts a new block.
    cfg.set(k.getName() + ".Kills", kills); //Anzahl der Kills werden in die Config geschrieben
    }
    cfg.set(d.getName() + ".Deaths", deaths); //Anzahl der Tode werden in die Config geschrieben
    try {
		cfg.save(file); // getKDR liest die neuen Kills und Tode aus der Datei
	} catch (IOException e1) {
		e1.printStackTrace();
	}
    if(k != null)
    {
    cfg.set(k.getName() + ".KdR", getKDR(k)); //KdR des Killers
    }
    cfg.set(d.getName()+".KdR",getKDR(d)); //KdR des Spielers,der gestorben ist
    kills = 0; //kills wird auf 0 gesetzt
    deaths = 0; //deaths wird auf 0 gesetzt
    
    try {
		cfg.save(file); // config wird gespeichert
	} catch (IOException e1) {
		e1.printStackTrace();
	}
    	
    }
    
    public void init() //Methode zum Registrieren von Events
    {
      PluginManager pm = Bukkit.getPluginManager();
      // Without this registration none of the @EventHandler methods in this class are called.
      pm.registerEvents(this, this); //EventListener wird registriert
     
    }
  
 
    public void createConfig(Player p) //Methode zum Erstellen der Config-Datei
	{
    	
    	    File file = new File("plugins//Stats//user.yml"); //File, in dem die Einstellungen stehen sollen,wird erstellt
    	    File ordner = new File("plugins//Stats"); //Ordner in dem sich die Datei befindet, in dem auch andere Konfigurationsdateien von anderen Plugins liegen, wird Stats genannt
    	    if(!file.exists()){ //Wenn die Datei nicht bereits existiert
    	    	try {
    				file.createNewFile(); //Wird sie erstellt
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    	    }if (!ordner.exists()){ // Wenn der Ordner nicht existiert
    	    	ordner.mkdirs(); //wird der Ordner erstellt
    	    }
    	    YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file); //Die Datei "user.yml" wird geladen
    	    cfg.set(p.getName() + ".Kills", 0); //Es wird ein Kill-Block erstellt für den Spieler
    	    cfg.set(p.getName() + ".Deaths", 0); //Es wird ein Death-Block erstellt für den Spieler
    	    try {
    				cfg.save(file); //die Datei wird gespeichert
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
	}
    
    /**
     * The counts are read straight from user.yml on disk each time this is called.
     */
    public double getKDR(Player p)
    {
    	File file = new File("plugins//Stats//user.yml"); //File, in dem die Einstellungen stehen sollen,wird erstellt
	    File ordner = new File("plugins//Stats"); //Ordner in dem sich die Datei befindet, in dem auch andere Konfigurationsdateien von anderen Plugins liegen, wird Stats genannt
	    if(!file.exists()){ //Wenn die Datei nicht bereits existiert
	    	try {
				file.createNewFile(); //Wird sie erstellt
			} catch (IOException e) {
				e.printStackTrace();
			}
	    }if (!ordner.exists()){ // Wenn der Ordner nicht existiert
	    	ordner.mkdirs(); //wird der Ordner erstellt
	    }
	    YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file); //Die Datei "user.yml" wird geladen
	    int kills = cfg.getInt(p.getName() + ".Kills"); //Die Kills des Spielers werden aus der Config ausgelesen
	    int deaths = cfg.getInt(p.getName() + ".Deaths"); //Die Tode des Spielers werden aus der Config ausgelesen
	    // With no deaths the KdR is just the kill count, which avoids dividing by zero: 3 kills
	    // and 0 deaths give 3.0, while 5 kills and 2 deaths give 2.5.
	    double kdr = deaths == 0 ? kills : (double)kills/deaths; //Kills / Tode, ohne Tode zählen nur die Kills
	    return kdr;
    	
    }

     
    /**
     * target is the player whose stats are shown, and p is the player who sees the menu. Both are
     * the same player for a plain /stats.
     */
    public void openStatsMenu(Player target, Player p)
    {
    	 File file = new File("plugins//Stats//user.yml"); //File, in dem die Einstellungen stehen sollen,wird erstellt
	    	    File ordner = new File("plugins//Stats"); //Ordner in dem sich die Datei befindet, in dem auch andere Konfigurationsdateien von anderen Plugins liegen, wird Stats genannt
	    	    if(!file.exists()){ //Wenn die Datei nicht bereits existiert
	    	    	try {
	    				file.createNewFile(); //Wird sie erstellt
	    			} catch (IOException e) {
	    				e.printStackTrace();
	    			}
	    	    }if (!ordner.exists()){ // Wenn der Ordner nicht existiert
	    	    	ordner.mkdirs(); //wird der Ordner erstellt
	    	    }
	    	    YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file); //Die Datei "user.yml" wird geladen
	    	    
	    	   Inventory inv = Bukkit.createInventory(null, 27, "§aStats"); //Es wird ein Inventar erstellt
	    	   ItemStack platzhalter = new ItemStack(Material.STAINED_GLASS_PANE); //Platzhalter
	    	   // 27 slots make three rows of nine. Every slot is filled first, and slots 4, 10, 13
	    	   // and 16 are then overwritten with the stat items.
	    	   for(int i = 0; i < 27; i++) //0 bis alle Slots im Inventar
	    	   {
	    		   inv.setItem(i, platzhalter); //Im Inventar wird im i-ten Slot ein Platzhalter gesetzt
	    	   }
	    	   
	    	   ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short)3); //Kopf
	    	   SkullMeta skullmeta = (SkullMeta) skull.getItemMeta(); //In einer Variable werden die Informationen über die Skull-Metadaten gespeichert
	    	   skullmeta.setOwner(target.getName()); //Der Besitzer des Kopfes wird auf den angegebenen Spieler gesetzt
	    	   skullmeta.setDisplayName("§a" + target.getName()); //Der Name des Kopfes wird auf target.getName() gesetzt
	    	   skull.setItemMeta(skullmeta); //Für den Kopf werden die veränderten Metadaten gespeichert
	    	   // Slot 4 is the middle of the top row.
	    	   inv.setItem(4, skull); //Kopf wird im Statsmenü eingefügt
	    	  
	    	   //kills
	    	   ItemStack kill = new ItemStack(Material.DIAMOND_SWORD); //Diamantschwert
	    	   ItemMeta killmeta = kill.getItemMeta(); // In einer Variable werden die Metadaten des Items gespeichert
	    	   int kills = cfg.getInt(target.getName() + ".Kills"); //Kills des angegebenen Spielers werden ausgelesen
	    	   killmeta.setDisplayName("§cKills: " + kills); //Der Name des Items wird zu "§cKills: kills"
	    	   kill.setItemMeta(killmeta); //Die Metadaten werden gespeichert
	    	   
	    	   
	    	   //deaths
	    	   ItemStack death = new ItemStack(Material.SKULL_ITEM, 1, (short)1); //Skelett-Kopf
	    	   ItemMeta deathmeta = death.getItemMeta(); //In einer Variable werden die Metadaten des Items gespeichert
	    	   int deaths = cfg.getInt(target.getName()+ ".Deaths"); //Anzahl der Tode des angegebenen Spielers wird ausgelesen
	    	   deathmeta.setDisplayName("§bTode: " + deaths); //Der Name des Items wird zu "§bTode: deaths"
	    	   death.setItemMeta(deathmeta);
	    	   
	    	   //kdr
	    	   
	    	   ItemStack kdritem = new ItemStack(Material.EMERALD_BLOCK); //Smaragd-Block
	    	   ItemMeta kdrmeta = kdritem.getItemMeta(); //In einer Variable werden die Metadaten des Items gespeichert
	    	   
	    	   double kdr = getKDR(target); //KdR wird ausgelesen
	    	   kdrmeta.setDisplayName("§aKdR: " + kdr); //Der Name des Block wird zu "§aKdR: kdr"
	    	   kdritem.setItemMeta(kdrmeta); //Die Metadaten werden gespeichert
	    	   
	    	   // Slots 10, 13 and 16 are the second, fifth and eighth places of the middle row.
	    	   inv.setItem(10, kill); //Kill-Item wird im Statsmenü eingefügt
	    	   
	    	   inv.setItem(13, kdritem); //KdR-Item wird im Statsmenü eingefügt
	    	   
	    	   inv.setItem(16, death); //Tode-Item wird im Statsmenü eingefügt
	    	 
	    	   p.openInventory(inv); //Das Statsmenü wird geöffnet
	    	   
    }
     
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
    	if(!(sender instanceof Player))
    	{
    		sender.sendMessage("§6Diesen Befehl können nur Spieler benutzen!");
    		return true;
    	}
    	Player p = (Player)sender;
    	if(command.getName().equalsIgnoreCase("stats"))
    	{
    		if(args.length == 0)
    		{
    			openStatsMenu(p, p);
    		}
    		else if(args.length == 1)
    		{
    			// Only online players are found here, so a name of an offline player gives null.
    			Player target = Bukkit.getPlayer(args[0]);
    			if(target != null)
    			{
    				openStatsMenu(target, p);
    			}
    			else
    			{
    				p.sendMessage("§6Der Spieler ist nicht online!");
    			}
    			
    			
    		}
    		else
    		{
    			p.sendMessage("§6Benutze /stats <Spieler>");
    		}
    	}
		// Returning true in every case stops Bukkit from printing the command's usage text.
		return true;
    }
}
