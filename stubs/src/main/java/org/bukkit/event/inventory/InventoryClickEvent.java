// Stand-in for the Bukkit API (see README.md): a click in an open inventory; null is clicked outside the window.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends Event {
	private final Inventory clickedInventory;

	public InventoryClickEvent(Inventory clickedInventory) {
		this.clickedInventory = clickedInventory;
	}

	public Inventory getClickedInventory() {
		return clickedInventory;
	}
}
