// Stand-in for the Bukkit API's Pig: an entity that World.spawn creates, with a custom name.
package org.bukkit.entity;

public class Pig {
	private String customName;
	private boolean customNameVisible;

	public void setCustomName(String name) {
		customName = name;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomNameVisible(boolean visible) {
		customNameVisible = visible;
	}

	public boolean isCustomNameVisible() {
		return customNameVisible;
	}
}
