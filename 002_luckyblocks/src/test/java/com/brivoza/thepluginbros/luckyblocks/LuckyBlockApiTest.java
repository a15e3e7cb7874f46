/*
 * Tests LuckyBlockApi on the LuckyBlocks plugin and the test Server: before each test the plugin
 * is loaded, handed to a new LuckyBlockApi and enabled, and Steve is created at 0 64 0; the API's
 * static methods are then called directly.
 */
package com.brivoza.thepluginbros.luckyblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LuckyBlockApiTest {
	@TempDir
	File folder;
	Server server;
	Player player;

	/** The 003 plugin, loaded and enabled as the console does, under a new API. */
	@BeforeEach
	void start() throws Exception {
		server = new Server(folder);
		new LuckyBlockApi((LuckyBlocks) server.load(getClass().getClassLoader()));
		server.enable();
		player = server.player("Steve");
	}

	@Test
	void isLuckyBlockComparesTheTypeIdWithTheConfiguredOne() {
		// This block has data value 1 yet counts, so isLuckyBlock looks at the type id alone.
		server.handle("block 1 64 0 SPONGE 1");
		server.handle("block 2 64 0 WOOL");
		assertTrue(LuckyBlockApi.isLuckyBlock(player, server.world.getBlockAt(1, 64, 0)));
		assertFalse(LuckyBlockApi.isLuckyBlock(player, server.world.getBlockAt(2, 64, 0)));
	}

	@Test
	void activateBlockPlaysTheEffectAnOutcomeAndTheSound() {
		server.printed.clear();
		LuckyBlockApi.activateBlock(player);
		// The effect plays at Steve's place, 0 64 0, since activateBlock is given only the player.
		assertEquals("effect ENDER_SIGNAL at 0.0 64.0 0.0", server.printed.get(0));
		assertTrue(server.printed.size() >= 3, "an outcome between the effect and the sound");
		assertTrue(server.printed.get(server.printed.size() - 1).startsWith("sound CHICKEN_EGG_POP for Steve"));
	}
}
