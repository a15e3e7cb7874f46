// Stand-in for the Bukkit API's Player: a name, a place, the permission nodes granted on the
// console; what it is sent and hears is printed.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	public final Set<String> permissions = new HashSet<>();
	private final String name;
	private Location location;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	@Override
	public String getName() {
		return name;
	}

	public boolean hasPermission(String node) {
		// Only nodes put in this set count; Bukkit also grants defaults and ops' permissions.
		return permissions.contains(node);
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("to " + name + ": " + message);
	}

	public boolean performCommand(String command) {
		return Bukkit.getServer().dispatchCommand(this, command);
	}

	/**
	 * Volume and pitch are ignored.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Bukkit.getServer().print("sound " + sound + " for " + name + " at " + location);
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location;
		Bukkit.getServer().print("teleport " + name + " to " + location);
		return true;
	}
}
