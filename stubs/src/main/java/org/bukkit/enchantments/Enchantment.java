// Stand-in for the Bukkit API's Enchantment: the enchantments that the plugins put on books.
package org.bukkit.enchantments;

public enum Enchantment {
	KNOCKBACK, ARROW_FIRE, DAMAGE_ALL
}
