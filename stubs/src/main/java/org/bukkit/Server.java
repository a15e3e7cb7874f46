// Stand-in for a Bukkit server, the host of the plugins: one world, the loaded plugins, the console
// and the players. Every change is printed as one line and kept in printed. Run as a console program
// in a server folder, it loads and enables the jars in plugins/, then reads lines until stop.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final List<String> printed = new ArrayList<>();
	public final World world = new World();
	public final File folder;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager(plugins);
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final Map<String, Player> players = new HashMap<>();

	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		}
		server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			server.handle(line);
		}
		server.disable();
	}

	/** Loads the plugin whose plugin.yml the loader's resources hold, and registers it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, name, loader, (Map<String, ?>) description.get("commands"));
		plugins.put(name, plugin);
		print("loaded " + name + " " + description.get("version"));
		return plugin;
	}

	public void enable() {
		plugins.values().forEach(JavaPlugin::onEnable);
	}

	public void disable() {
		plugins.values().forEach(JavaPlugin::onDisable);
	}

	/** Runs one console line: block, perm, break or cmd. */
	public void handle(String line) {
		String[] words = line.trim().split(" +");
		try {
			switch (words[0]) {
			case "block" -> blockAt(words, 1).setTypeAndData(Material.valueOf(words[4]), words.length > 5 ? Byte.parseByte(words[5]) : 0);
			case "perm" -> player(words[1]).permissions.add(words[2]);
			case "break" -> breakBlock(player(words[1]), blockAt(words, 2));
			case "cmd" -> dispatchCommand(words[1].equals("console") ? console : player(words[1]), String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
			default -> print("Unknown line: " + line);
			}
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			print("Can't read: " + line);
		}
	}

	/** The block at the coordinates X Y Z that a console line gives from words[first] on. */
	private Block blockAt(String[] words, int first) {
		return world.getBlockAt(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]), Integer.parseInt(words[first + 2]));
	}

	/** A player comes into being when first named, standing at 0 64 0. */
	public Player player(String name) {
		return players.computeIfAbsent(name, key -> new Player(key, new Location(world, 0, 64, 0)));
	}

	private void breakBlock(Player player, Block block) {
		print(player.getName() + " breaks " + block.getType() + " at " + block.getLocation());
		BlockBreakEvent event = new BlockBreakEvent(block, player);
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			print("break cancelled");
		} else if (block.getType() != Material.AIR) {
			ItemStack drop = new ItemStack(block.getTypeId(), 1, block.getData());
			block.setType(Material.AIR);
			world.dropItemNaturally(block.getLocation(), drop);
		}
	}

	public void print(String line) {
		System.out.println(line);
		printed.add(line);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public void addRecipe(ShapedRecipe recipe) {
		print("recipe " + recipe);
	}

	/** A command that a plugin.yml declares goes to its executor; any other is unknown. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		print(sender.getName() + " issued /" + commandLine);
		String[] words = commandLine.split(" ");
		for (JavaPlugin plugin : plugins.values()) {
			PluginCommand command = plugin.getCommand(words[0]);
			if (command != null) {
				return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}
}
