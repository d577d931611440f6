// Stand-in for the Bukkit API (see README.md): the colour code translation that the plugins call.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
	/**
	 * The given char followed by a colour or format code becomes § and that code; any other use
	 * of the char stays as it is.
	 */
	public static String translateAlternateColorCodes(char zeichen, String text) {
		return text.replaceAll(Pattern.quote(String.valueOf(zeichen)) + "([0-9a-fk-orA-FK-OR])", "§$1");
	}
}
