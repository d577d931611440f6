// Stand-in for the Bukkit API (see README.md): the effects that the plugins play.
package org.bukkit;

public enum Effect {
	EXPLOSION_HUGE
}
