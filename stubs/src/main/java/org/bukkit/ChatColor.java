// Stand-in for the Bukkit API's ChatColor: the chat codes that the plugins use.
package org.bukkit;

public enum ChatColor {
	BLUE('9'), GOLD('6'), BOLD('l');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
