// Stand-in for the Bukkit API (see README.md): the item types that the plugins use.
package org.bukkit;

public enum Material {
	STAINED_GLASS_PANE, SKULL_ITEM, DIAMOND_SWORD, EMERALD_BLOCK
}
