// Stand-in for the Bukkit API's Sound: the sounds that the plugins play.
package org.bukkit;

public enum Sound {
	CHICKEN_EGG_POP, FIREWORK_TWINKLE
}
