// Stand-in for the Bukkit API's EnchantmentStorageMeta: the meta of an enchanted book.
package org.bukkit.inventory.meta;

public class EnchantmentStorageMeta extends ItemMeta {
}
