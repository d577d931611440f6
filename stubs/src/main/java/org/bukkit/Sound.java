// Stand-in for the Bukkit API (see README.md): the sounds that the plugins play.
package org.bukkit;

public enum Sound {
	ENDERMAN_TELEPORT
}
