// Stand-in for the Bukkit API (see README.md): a window of item slots with a title.
package org.bukkit.inventory;

public class Inventory {
	private final String titel;
	private final ItemStack[] slots;

	public Inventory(int groesse, String titel) {
		this.titel = titel;
		this.slots = new ItemStack[groesse];
	}

	public String getName() {
		return titel;
	}

	public int getSize() {
		return slots.length;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
	}
}
