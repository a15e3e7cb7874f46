// Stand-in for the Bukkit API's Material: the materials that the plugins and their default configs
// use, each with its old numeric id.
package org.bukkit;

public enum Material {
	AIR(0), GRASS(2), SPONGE(19), DEAD_BUSH(32), WOOL(35), OBSIDIAN(49), ANVIL(145), COAL(263), DIAMOND(264),
	IRON_INGOT(265), GOLD_INGOT(266), REDSTONE(331), EMERALD(388), ENCHANTED_BOOK(403);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
