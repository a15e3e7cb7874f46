// Stand-in for the Bukkit API's JavaPlugin: a plugin's name, data folder, config.yml, logger and
// commands, set up by the stand-in server's loader.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private Server server;
	private ClassLoader loader;
	private File dataFolder;
	private Logger logger;
	private YamlConfiguration config;

	/** Called by Server.load, where Bukkit's plugin class loader would set the plugin up. */
	public final void init(Server server, String name, ClassLoader loader, Map<String, ?> commandNames) {
		this.server = server;
		this.loader = loader;
		dataFolder = new File(server.folder, "plugins/" + name);
		logger = new Logger(name, null) {
			@Override
			public void log(LogRecord record) {
				// Level, parameters and attached exceptions are dropped; only the message text is
				// printed.
				server.print("[" + name + "] " + record.getMessage());
			}
		};
		if (commandNames != null) {
			commandNames.keySet().forEach(command -> commands.put(command, new PluginCommand(command)));
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return logger;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			try (InputStream in = loader.getResourceAsStream("config.yml")) {
				dataFolder.mkdirs();
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	@Override
	public YamlConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	@Override
	public void reloadConfig() {
		// Unlike Bukkit, the packaged config.yml is not set as defaults, so keys missing from the
		// saved file read as empty.
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}
}
