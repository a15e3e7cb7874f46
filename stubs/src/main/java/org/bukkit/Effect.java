// Stand-in for the Bukkit API's Effect: the effect that the plugins play.
package org.bukkit;

public enum Effect {
	ENDER_SIGNAL
}
