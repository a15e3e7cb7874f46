// Stand-in for the Bukkit API's ItemStack: a material (looked up by its old numeric id where one is
// given), an amount, a data value and its meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private final byte data;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (byte) 0);
	}

	public ItemStack(int type, int amount) {
		this(type, amount, (byte) 0);
	}

	public ItemStack(int type, int amount, byte data) {
		this(Material.getMaterial(type), amount, data);
	}

	private ItemStack(Material type, int amount, byte data) {
		this.type = type;
		this.amount = amount;
		this.data = data;
		meta = type == Material.ENCHANTED_BOOK ? new EnchantmentStorageMeta() : new ItemMeta();
	}

	public ItemMeta getItemMeta() {
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	@Override
	public String toString() {
		return amount + " x " + type + (data == 0 ? "" : ":" + data) + meta;
	}
}
