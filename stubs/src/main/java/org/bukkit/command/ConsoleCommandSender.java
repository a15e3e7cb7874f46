// Stand-in for the Bukkit API's ConsoleCommandSender: the server console; its messages are printed.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {
	@Override
	public String getName() {
		return "console";
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("to console: " + message);
	}
}
