// Stand-in for the Bukkit API (see README.md): what the server fires; a cancelled event still reaches the later handlers.
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
