// Stand-in for the Bukkit API (see README.md): an item of a material, with its meta data; a head has a SkullMeta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
	private final Material typ;
	private ItemMeta meta;

	public ItemStack(Material typ) {
		this(typ, 1, (short) 0);
	}

	/** The amount and the damage value change nothing that the stand-in shows. */
	public ItemStack(Material typ, int anzahl, short schaden) {
		this.typ = typ;
		this.meta = typ == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
	}

	public ItemMeta getItemMeta() {
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	@Override
	public String toString() {
		return meta.getDisplayName() == null ? typ.name() : typ + " " + meta.getDisplayName();
	}
}
