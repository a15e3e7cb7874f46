/*
 * Tests the LuckyBlocks plugin on the test Server: start loads it, may write config.yml before
 * enabling, and then grants Steve luckyblock.use, so Alex stands for a player without it. Tests
 * place and break blocks with console lines and check server.printed for the recipe, the effect,
 * drops and the closing sound.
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
		server.load(getClass().getClassLoader());
		if (config != null) {
			File file = new File(folder, "plugins/LuckyBlocks/config.yml");
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), config);
		}
		server.enable();
		// Granted after enable on every start, so only Steve may get outcomes.
		server.handle("perm Steve luckyblock.use");
	}

	@Test
	void enableWritesTheConfigAndAddsTheRecipe() throws Exception {
		start(null);
		assertTrue(new File(folder, "plugins/LuckyBlocks/config.yml").isFile());
		// Eight WOOL around one GOLD_INGOT make six lucky blocks named in bold gold.
		assertTrue(server.printed.contains("recipe AAA/ABA/AAA {A=WOOL, B=GOLD_INGOT} -> 6 x SPONGE \"§6§lLucky Block\""));
	}

	@Test
	void enableWithoutCraftingAddsNoRecipe() throws Exception {
		// Keeps SPONGE, id 19, with data value 0, and only turns crafting off.
		start("luckyblockid: 19\nluckyblockdatavalue: 0\ncrafting: false\n");
		assertFalse(server.printed.stream().anyMatch(line -> line.startsWith("recipe")));
	}

	@Test
	void breakingTheLuckyBlockPlaysAnOutcome() throws Exception {
		start(null);
		server.handle("block 2 64 0 SPONGE");
		server.printed.clear();
		server.handle("break Steve 2 64 0");
		assertEquals(Material.AIR, server.world.getBlockAt(2, 64, 0).getType());
		// Skipping the "breaks" line, the block is cleared before the effect plays at it.
		assertEquals(List.of("block 2 64 0 AIR", "effect ENDER_SIGNAL at 2.0 64.0 0.0"), server.printed.subList(1, 3));
		assertTrue(server.printed.size() >= 6, "an outcome between the effect and the sound");
		assertTrue(server.printed.get(server.printed.size() - 1).startsWith("sound CHICKEN_EGG_POP for Steve"));
	}

	@Test
	void goldAndDiamondOutcomesDropAtTheBlock() throws Exception {
		start(null);
		// The outcome varies from break to break, so 300 breaks make it very likely that each one
		// turns up.
		for (int i = 0; i < 300; i++) {
			server.handle("block 2 64 0 SPONGE");
			server.handle("break Steve 2 64 0");
		}
		assertTrue(server.printed.contains("drop 8 x GOLD_INGOT at 2.0 64.0 0.0"));
		// Three diamonds come with three emeralds in one outcome, and alone in another.
		assertTrue(Collections.frequency(server.printed, "drop 3 x DIAMOND at 2.0 64.0 0.0") > Collections.frequency(server.printed, "drop 3 x EMERALD at 2.0 64.0 0.0"));
	}

	@Test
	void aBreakThatAnotherPluginCancelledGetsNoOutcome() throws Exception {
		server = new Server(folder);
		// Registered before start, so Protection runs ahead of the plugin, which then gives no
		// outcome.
		server.getPluginManager().registerEvents(new Protection(), null);
		start(null);
		server.handle("block 2 64 0 SPONGE");
		server.printed.clear();
		server.handle("break Steve 2 64 0");
		// Exactly these two lines: no effect, drop or sound follows.
		assertEquals(List.of("Steve breaks SPONGE at 2.0 64.0 0.0", "break cancelled"), server.printed);
		assertEquals(Material.SPONGE, server.world.getBlockAt(2, 64, 0).getType());
	}

	/**
	 * Rows cover a player without the permission, the right material with another data value, and
	 * another material; each drops the block itself like any break.
	 */
	@ParameterizedTest
	@CsvSource({ "Alex, SPONGE, 1 x SPONGE", "Steve, SPONGE 1, 1 x SPONGE:1", "Steve, WOOL, 1 x WOOL" })
	void withoutPermissionOrForAnotherBlockItBreaksPlainly(String player, String block, String drop) throws Exception {
		start(null);
		server.handle("block 2 64 0 " + block);
		server.printed.clear();
		server.handle("break " + player + " 2 64 0");
		assertEquals(List.of("block 2 64 0 AIR", "drop " + drop + " at 2.0 64.0 0.0"), server.printed.subList(1, server.printed.size()));
	}
}
