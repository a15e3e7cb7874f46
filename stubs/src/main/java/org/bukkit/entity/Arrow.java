// Stand-in for the Bukkit API's Arrow: an entity that World.spawn creates.
package org.bukkit.entity;

public class Arrow {
}
