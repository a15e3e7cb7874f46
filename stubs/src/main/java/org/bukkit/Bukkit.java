// Stand-in for the Bukkit API's Bukkit class: the static handle on the one stand-in Server.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.getConsoleSender();
	}
}
