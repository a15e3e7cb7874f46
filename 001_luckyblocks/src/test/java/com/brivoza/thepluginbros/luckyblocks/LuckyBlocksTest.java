/*
 * Checks the PixelLuckyVip plugin end to end on the test Server: start loads it from the
 * plugin.yml on the class path, may write config.yml, then enables it. Console lines passed to
 * server.handle place blocks, grant permissions, break blocks or run commands, and the assertions
 * read the lines kept in printed.
 */
package com.brivoza.thepluginbros.luckyblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class LuckyBlocksTest {
	/**
	 * JUnit gives each test a new empty folder, so a config.yml written by one test never reaches
	 * another.
	 */
	@TempDir
	File folder;
	Server server;
	JavaPlugin plugin;

	/** Another plugin's listener, registered before the plugin's own, that cancels every break. */
	public static class Protection implements Listener {
		@EventHandler
		public void onBreak(BlockBreakEvent event) {
			event.setCancelled(true);
		}
	}

	/** Loads and enables the plugin as the console does, with this config.yml (the default if null). */
	void start(String config) throws Exception {
		if (server == null) {
			server = new Server(folder);
		}
		plugin = server.load(getClass().getClassLoader());
		// Written between load and enable; with null nothing is written, and the first test shows
		// that enabling then creates the file.
		if (config != null) {
			write(config);
		}
		server.enable();
	}

	void write(String config) throws Exception {
		File file = new File(folder, "plugins/PixelLuckyVip/config.yml");
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), config);
	}

	/** A config whose rewards 1 to 14 are all the normal one, and 15 to 28 all the VIP one. */
	static String config(String normal, String vip, String nopermmsg) {
		// Both blocks are SPONGE, the normal one with data value 0 and the VIP one with 1;
		// nopermmsg is what a player lacking pixelluckyvip.use is told.
		StringBuilder yaml = new StringBuilder("block: {luckyblockid: SPONGE, luckyblockdatavalue: 0}\n"
				+ "blockvip: {luckyblockid: SPONGE, luckyblockdatavalue: 1, nopermmsg: " + nopermmsg + "}\nsuprices:\n");
		for (int i = 1; i <= 28; i++) {
			yaml.append("  ").append(i).append(": ").append(i <= 14 ? normal : vip).append('\n');
		}
		return yaml.toString();
	}

	@Test
	void enableWritesTheConfigAndRegistersTheCommand() throws Exception {
		start(null);
		assertTrue(new File(folder, "plugins/PixelLuckyVip/config.yml").isFile());
		assertTrue(server.printed.contains("[PixelLuckyVip] has been enabled!"));
		assertTrue(plugin.getCommand("pixelluckyvip").getExecutor() instanceof Commands);
	}

	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"{type: command, executer: console, commands: [/give $p diamond 1]} | console issued /give Steve diamond 1",
			"{type: COMMAND, executer: PLAYER, commands: [/pixelluckyvip $p]} | Steve issued /pixelluckyvip Steve",
			"{type: items, items: [DIAMOND, COAL]} | drop 1 x COAL at 0.0 64.0 0.0" })
	void breakingTheLuckyBlockRunsAReward(String reward, String line) throws Exception {
		start(config(reward, "{type: items, items: [EMERALD]}", "No VIP"));
		// No perm line runs first, so the normal block pays out even to a player with no
		// permissions.
		server.handle("block 0 64 0 SPONGE");
		server.handle("break Steve 0 64 0");
		assertEquals(Material.AIR, server.world.getBlockAt(0, 64, 0).getType());
		assertTrue(server.printed.contains("sound FIREWORK_TWINKLE for Steve at 0.0 64.0 0.0"));
		assertTrue(server.printed.contains(line));
	}

	@Test
	void theVipBlockNeedsThePermission() throws Exception {
		start(config("{type: items, items: [COAL]}", "{type: items, items: [EMERALD]}", "No VIP"));
		server.handle("block 1 64 0 SPONGE 1");
		server.handle("break Steve 1 64 0");
		// Without the permission Steve gets the nopermmsg text and the break is cancelled, so the
		// VIP block stays.
		assertEquals(List.of("to Steve: No VIP", "break cancelled"), server.printed.subList(server.printed.size() - 2, server.printed.size()));
		assertEquals(Material.SPONGE, server.world.getBlockAt(1, 64, 0).getType());
		server.handle("perm Steve pixelluckyvip.use");
		server.handle("break Steve 1 64 0");
		assertEquals("drop 1 x EMERALD at 1.0 64.0 0.0", server.printed.get(server.printed.size() - 1));
	}

	@ParameterizedTest
	@CsvSource({ "SPONGE, pixelluckyvip.use", "SPONGE 1, pixelluckyvip.use" })
	void aBreakThatAnotherPluginCancelledGetsNoReward(String block, String node) throws Exception {
		// Built before start so Protection is registered ahead of the plugin's listener.
		server = new Server(folder);
		server.getPluginManager().registerEvents(new Protection(), null);
		start(null);
		server.handle("perm Steve " + node);
		server.handle("block 0 64 0 " + block);
		// Cleared after the setup lines, so the expected two show the break produced no reward, no
		// plugin message and no drop.
		server.printed.clear();
		server.handle("break Steve 0 64 0");
		assertEquals(List.of("Steve breaks SPONGE at 0.0 64.0 0.0", "break cancelled"), server.printed);
		assertEquals(Material.SPONGE, server.world.getBlockAt(0, 64, 0).getType());
	}

	/**
	 * SPONGE 2 has the material but neither data value, and WOOL differs in both; each must break
	 * plainly though Steve holds the permission.
	 */
	@ParameterizedTest
	@CsvSource({ "SPONGE 2, 1 x SPONGE:2", "WOOL, 1 x WOOL" })
	void materialAndDataValueMustBothMatch(String block, String drop) throws Exception {
		start(null);
		server.handle("perm Steve pixelluckyvip.use");
		server.handle("block 0 64 0 " + block);
		server.printed.clear();
		server.handle("break Steve 0 64 0");
		// subList(1, ...) skips the "breaks" line; what remains is the server's plain break,
		// turning the block to AIR and dropping it.
		assertEquals(List.of("block 0 64 0 AIR", "drop " + drop + " at 0.0 64.0 0.0"), server.printed.subList(1, server.printed.size()));
	}

	/**
	 * Rows show that subcommands match regardless of case, that extra words make any command
	 * unknown, even reload, and that pixelluckyvip.use alone is refused help; the node - is just a
	 * permission no row needs.
	 */
	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"console | - | pixelluckyvip | to console: §5Pixel§6Lucky§bVIP §fversion: §e3.0",
			"console | - | pixelluckyvip help | to console: §eCommands:",
			"console | - | pixelluckyvip a b | to console: §5Pixel§6Lucky§bVIP§7: §4Unknown Arg!",
			"Steve | pixelluckyvip.* | pixelluckyvip | to Steve: §5Pixel§6Lucky§bVIP §fversion: §e3.0",
			"Steve | pixelluckyvip.* | pixelluckyvip HELP | to Steve: §eCommands:",
			"Steve | pixelluckyvip.* | pixelluckyvip xyz | to Steve: §5Pixel§6Lucky§bVIP§7: §4Unknown Arg!",
			"Steve | pixelluckyvip.* | pixelluckyvip reload now | to Steve: §5Pixel§6Lucky§bVIP§7: §4Unknown Arg!",
			"Steve | pixelluckyvip.use | pixelluckyvip help | to Steve: §5Pixel§6Lucky§bVIP§7: §4You don't have the permission!" })
	void theCommandAnswers(String sender, String node, String command, String reply) throws Exception {
		start(null);
		server.handle("perm Steve " + node);
		server.handle("cmd " + sender + " " + command);
		assertTrue(server.printed.contains(reply));
	}

	@ParameterizedTest
	@CsvSource({ "console, -", "Steve, pixelluckyvip.*" })
	void reloadReadsTheConfigAgain(String sender, String node) throws Exception {
		// Alex never gets the permission, so his no-permission message tells which config is live:
		// First before the reload, Second after.
		start(config("{type: items, items: [COAL]}", "{type: items, items: [EMERALD]}", "First"));
		server.handle("block 1 64 0 SPONGE 1");
		server.handle("break Alex 1 64 0");
		// Rewritten after the first break, so Second can only take effect through the reload
		// command.
		write(config("{type: items, items: [COAL]}", "{type: items, items: [EMERALD]}", "Second"));
		server.handle("perm Steve " + node);
		server.handle("cmd " + sender + " pixelluckyvip reload");
		assertTrue(server.printed.contains("to " + sender + ": §5Pixel§6Lucky§bVIP§7: §aConfiguration Reloaded!"));
		server.handle("break Alex 1 64 0");
		assertEquals(List.of("to Alex: First", "to Alex: Second"), server.printed.stream().filter(line -> line.startsWith("to Alex")).toList());
	}
}
