// Stand-in for the MCStats Metrics class that the plugins start: its stats server can't be reached,
// so it sends nothing.
package com.brivoza.thepluginbros.luckyblocks;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {
	public Metrics(Plugin plugin) throws IOException {
	}

	public void start() {
	}
}
