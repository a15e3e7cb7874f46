// Stand-in for the Bukkit API's Plugin: what a plugin looked up by name offers.
package org.bukkit.plugin;

import org.bukkit.configuration.file.YamlConfiguration;

public interface Plugin {
	YamlConfiguration getConfig();

	void reloadConfig();
}
