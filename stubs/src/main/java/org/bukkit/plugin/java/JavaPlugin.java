// Stand-in for the Bukkit API (see README.md): the main class of a plugin, named by main in its plugin.yml.
package org.bukkit.plugin.java;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin {
	public void onEnable() {
	}

	public void onDisable() {
	}

	/** Called for each command that the plugin's plugin.yml names. */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
