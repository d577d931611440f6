// Stand-in for the Bukkit API (see README.md): a class whose @EventHandler methods are registered.
package org.bukkit.event;

public interface Listener {
}
