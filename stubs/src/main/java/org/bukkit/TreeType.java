// Stand-in for the Bukkit API's TreeType: the tree that the plugins grow.
package org.bukkit;

public enum TreeType {
	JUNGLE
}
