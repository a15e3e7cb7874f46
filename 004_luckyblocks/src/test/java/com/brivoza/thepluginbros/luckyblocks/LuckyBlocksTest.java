/*
 * Tests the LuckyBlocks plugin, whose config nests the block settings and lists twelve surprises,
 * on the test Server. start loads it, may write config.yml before enabling and grants Steve
 * luckyblock.use; config builds a YAML where every surprise is alike, so each one that runs has a
 * known type. Some tests break blocks with console lines, others call the plugin's suprices method
 * directly, then count lines in server.printed.
 */
package com.brivoza.thepluginbros.luckyblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Pig;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class LuckyBlocksTest {
	@TempDir
	File folder;
	Server server;
	LuckyBlocks plugin;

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
		// Kept so tests can call suprices on the plugin without a break.
		plugin = (LuckyBlocks) server.load(getClass().getClassLoader());
		if (config != null) {
			File file = new File(folder, "plugins/LuckyBlocks/config.yml");
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), config);
		}
		server.enable();
		server.handle("perm Steve luckyblock.use");
	}

	/** A config whose lucky block has this data value and whose twelve surprises are all this one. */
	static String config(int dataValue, boolean crafting, String surprise) {
		// 19 is SPONGE's numeric id in the test Material enum.
		StringBuilder yaml = new StringBuilder("block: {luckyblockid: 19, luckyblockdatavalue: " + dataValue + ", crafting: " + crafting + "}\nsuprices:\n");
		for (int i = 1; i <= 12; i++) {
			yaml.append("  ").append(i).append(": ").append(surprise).append('\n');
		}
		return yaml.toString();
	}

	@Test
	void enableWritesTheConfigAndAddsTheRecipe() throws Exception {
		start(null);
		assertTrue(new File(folder, "plugins/LuckyBlocks/config.yml").isFile());
		assertTrue(server.printed.contains("recipe AAA/ABA/AAA {A=WOOL, B=GOLD_INGOT} -> 6 x SPONGE \"§6§lLucky Block\""));
	}

	@Test
	void enableWithoutCraftingAddsNoRecipe() throws Exception {
		start(config(0, false, "{type: lightning}"));
		assertFalse(server.printed.stream().anyMatch(line -> line.startsWith("recipe")));
	}

	@Test
	void breakingTheCraftedLuckyBlockRunsASurpriseOrAnExplosion() throws Exception {
		start(config(3, true, "{type: lightning}"));
		// Data value 3 carries into the recipe result, printed as SPONGE:3.
		assertTrue(server.printed.contains("recipe AAA/ABA/AAA {A=WOOL, B=GOLD_INGOT} -> 6 x SPONGE:3 \"§6§lLucky Block\""));
		// Every surprise is lightning, so the explosion line shows the break's other kind of
		// outcome; the loop repeats so both turn up.
		for (int i = 0; i < 200; i++) {
			server.handle("block 2 64 0 SPONGE 3");
			server.handle("break Steve 2 64 0");
		}
		assertEquals(Material.AIR, server.world.getBlockAt(2, 64, 0).getType());
		// The sound plays at Steve's place, 0 64 0; the effect, lightning and explosion happen at
		// the block.
		for (String line : List.of("sound CHICKEN_EGG_POP for Steve at 0.0 64.0 0.0", "effect ENDER_SIGNAL at 2.0 64.0 0.0", "lightning at 2.0 64.0 0.0", "explosion of power 5.0 at 2.0 64.0 0.0")) {
			assertTrue(server.printed.contains(line), line);
		}
	}

	@Test
	void aBreakThatAnotherPluginCancelledGetsNoOutcome() throws Exception {
		server = new Server(folder);
		server.getPluginManager().registerEvents(new Protection(), null);
		start(null);
		server.handle("block 2 64 0 SPONGE");
		server.printed.clear();
		server.handle("break Steve 2 64 0");
		assertEquals(List.of("Steve breaks SPONGE at 2.0 64.0 0.0", "break cancelled"), server.printed);
		assertEquals(Material.SPONGE, server.world.getBlockAt(2, 64, 0).getType());
	}

	@ParameterizedTest
	@CsvSource({ "Alex, SPONGE, 1 x SPONGE", "Steve, SPONGE 1, 1 x SPONGE:1", "Steve, WOOL, 1 x WOOL" })
	void withoutPermissionOrForAnotherBlockItBreaksPlainly(String player, String block, String drop) throws Exception {
		start(null);
		server.handle("block 2 64 0 " + block);
		server.printed.clear();
		server.handle("break " + player + " 2 64 0");
		assertEquals(List.of("block 2 64 0 AIR", "drop " + drop + " at 2.0 64.0 0.0"), server.printed.subList(1, server.printed.size()));
	}

	/**
	 * Each row gives a type, a line it prints and how often: creeper spawns 20 creepers, arrow
	 * spawns 76 arrows a block above plus one explosion, and anvil puts an ANVIL 20 above Steve
	 * and OBSIDIAN under him.
	 */
	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"anvil | block 0 84 0 ANVIL | 1", "anvil | block 0 63 0 OBSIDIAN | 1",
			"tree | block 2 63 0 GRASS | 1", "tree | tree JUNGLE at 2.0 64.0 0.0 | 1",
			"creeper | spawn Creeper at 2.0 64.0 0.0 | 20", "squid | spawn Squid at 2.0 64.0 0.0 | 20",
			"explode | explosion of power 5.0 at 2.0 64.0 0.0 | 1", "lightning | lightning at 2.0 64.0 0.0 | 1",
			"arrow | spawn Arrow at 2.0 65.0 0.0 | 76", "arrow | explosion of power 5.0 at 2.0 64.0 0.0 | 1",
			"books | drop 1 x ENCHANTED_BOOK {KNOCKBACK=3} at 2.0 64.0 0.0 | 1",
			"books | drop 1 x ENCHANTED_BOOK {ARROW_FIRE=3} at 2.0 64.0 0.0 | 1",
			"books | drop 1 x ENCHANTED_BOOK {DAMAGE_ALL=3} at 2.0 64.0 0.0 | 1",
			"items | drop 4 x DIAMOND at 2.0 64.0 0.0 | 1", "items | drop 4 x EMERALD at 2.0 64.0 0.0 | 1" })
	void eachSurpriseTypeDoesWhatItsMethodDoes(String type, String line, int times) throws Exception {
		// Types are upper-cased, so rows pass only if the plugin reads them regardless of case;
		// ids 264 and 388 are DIAMOND and EMERALD, and itemcount 4 sets each drop's amount.
		start(config(0, true, "{type: " + type.toUpperCase() + ", items: [264, 388], itemcount: 4}"));
		// Key 1, like every key, holds the row's type; the location is that of the block at 2 64
		// 0.
		plugin.suprices(1, server.player("Steve"), server.world.getBlockAt(2, 64, 0).getLocation());
		assertEquals(times, Collections.frequency(server.printed, line));
	}

	@Test
	void thePigSurpriseSpawnsANamedPig() throws Exception {
		start(config(0, true, "{type: pig}"));
		plugin.suprices(1, server.player("Steve"), server.world.getBlockAt(2, 64, 0).getLocation());
		// The pig is entity 0 because each test starts with a new server and an empty world.
		Pig pig = (Pig) server.world.entities.get(0);
		assertEquals("§9§lLucky Pig", pig.getCustomName());
		assertTrue(pig.isCustomNameVisible());
	}
}
