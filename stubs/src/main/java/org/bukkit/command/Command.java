// Stand-in for the Bukkit API (see README.md): a command as its plugin.yml names it.
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
