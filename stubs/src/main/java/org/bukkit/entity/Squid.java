// Stand-in for the Bukkit API's Squid: an entity that World.spawn creates.
package org.bukkit.entity;

public class Squid {
}
