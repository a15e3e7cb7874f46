// Stand-in for the Bukkit API's Creeper: an entity that World.spawn creates.
package org.bukkit.entity;

public class Creeper {
}
