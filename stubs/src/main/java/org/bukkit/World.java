// Stand-in for the Bukkit API's World: a map of blocks (unset ones are AIR) and lists of the
// entities spawned and items dropped. Nothing falls, burns or blows up; each change is printed.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
	public final List<Object> entities = new ArrayList<>();
	public final List<ItemStack> drops = new ArrayList<>();
	private final Map<String, Block> blocks = new HashMap<>();

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(this, x, y, z));
	}

	public void playEffect(Location location, Effect effect, int data) {
		Bukkit.getServer().print("effect " + effect + " at " + location);
	}

	public void strikeLightning(Location location) {
		Bukkit.getServer().print("lightning at " + location);
	}

	public void dropItem(Location location, ItemStack item) {
		drops.add(item);
		Bukkit.getServer().print("drop " + item + " at " + location);
	}

	/**
	 * Drops at exactly this location, unlike Bukkit, which scatters the item slightly around it.
	 */
	public void dropItemNaturally(Location location, ItemStack item) {
		dropItem(location, item);
	}

	public void createExplosion(Location location, float power) {
		Bukkit.getServer().print("explosion of power " + power + " at " + location);
	}

	/**
	 * Always true here; Bukkit's returns false when the tree can't grow.
	 */
	public boolean generateTree(Location location, TreeType type) {
		Bukkit.getServer().print("tree " + type + " at " + location);
		return true;
	}

	public <T> T spawn(Location location, Class<T> type) {
		try {
			T entity = type.getDeclaredConstructor().newInstance();
			entities.add(entity);
			Bukkit.getServer().print("spawn " + type.getSimpleName() + " at " + location);
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
