/*
 * Plugin entry point that turns configured blocks into lucky blocks. onEnable writes the default
 * config.yml, registers this class for block-break events and hands the pixelluckyvip command to
 * Commands. When a broken block's material name and data value match the block keys, onBreak
 * clears it and rolls for one of rewards 1 to 14. Blocks matching the blockvip keys go through
 * onVipBreak, which does the same with rewards 15 to 28 for players holding pixelluckyvip.use.
 * suprices then looks up the chosen index in config.yml and either runs commands or drops items at
 * the block.
 */
package com.brivoza.thepluginbros.luckyblocks;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class LuckyBlocks extends JavaPlugin implements Listener
{    
	final List<?> protectedblocks = new ArrayList<>();

	@Override
	public void onEnable()
	{
	    getLogger().info("has been enabled!");
        saveDefaultConfig();
	    getServer().getPluginManager().registerEvents(this, this);
	    try 
	    {
			// A Metrics start failure is only logged; onEnable continues and the command executor
			// is still set.
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
			getLogger().info("Failed to load mcstats!");
		}
		getCommand("pixelluckyvip").setExecutor(new Commands());
	}
	
	@Override
	public void onDisable()
	{
	    getLogger().info("has been disabled!");
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event)
	{
		if (protectedblocks.contains(event.getBlock().getLocation()))
		{
			event.setCancelled(true);
		}
	}
	
	/**
	 * ignoreCancelled skips breaks another listener already cancelled. The config is read on every
	 * break, so keys changed by a reload take effect at once.
	 */
	@EventHandler(ignoreCancelled = true)
	public void onBreak(BlockBreakEvent e) 
	{
		Player p = e.getPlayer();
		// Material.getMaterial looks up the configured name, for example STONE. An unknown name
		// yields null, which no block type equals, so no block counts as lucky. getData is the
		// legacy data byte, compared with the configured int.
		if ((e.getBlock().getType() == Material.getMaterial(getConfig().getString("block.luckyblockid"))) && (e.getBlock().getData() == getConfig().getInt("block.luckyblockdatavalue")))
		{
			e.getBlock().setType(Material.AIR);
			// Math.random is in [0,1), so roll is an integer from 0 to 99.
			int roll = (int)(Math.random() * 100.0D);
			// Bands are tested top-down and the first match wins, so overlapping bounds go to the
			// earlier band. 90-99 gives reward 1, ten-wide bands continue down to 20-29 for reward
			// 8, and five-wide bands cover rewards 9 to 11, with roll 5 giving 11. Rolls 2-4 give
			// 12, 1 gives 13 and only 0 gives 14.
			if ((roll <= 100) && (roll >= 90)) 
			{
				suprices(1, p, e.getBlock().getLocation());
			}
			else if ((roll <= 89) && (roll >= 80))
			{
				suprices(2, p, e.getBlock().getLocation());
			}
			else if ((roll <= 79) && (roll >= 70))
			{
				suprices(3, p, e.getBlock().getLocation());
			}
			else if ((roll <= 69) && (roll >= 60))
			{
				suprices(4, p, e.getBlock().getLocation());
			}
			else if ((roll <= 59) && (roll >= 50))
			{
				suprices(5, p, e.getBlock().getLocation());
			}
			else if ((roll <= 49) && (roll >= 40))
			{
				suprices(6, p, e.getBlock().getLocation());
			}
			else if ((roll <= 39) && (roll >= 30)) 
			{
				suprices(7, p, e.getBlock().getLocation());
			}
			else if ((roll <= 29) && (roll >= 20)) 
			{
				suprices(8, p, e.getBlock().getLocation());
			}
			else if ((roll <= 19) && (roll >= 15)) 
			{
				suprices(9, p, e.getBlock().getLocation());
			}
			else if ((roll <= 14) && (roll >= 10)) 
			{
				suprices(10, p, e.getBlock().getLocation());
			}
			else if ((roll <= 9) && (roll >= 5)) 
			{
				suprices(11, p, e.getBlock().getLocation());
			}
			else if ((roll <= 5) && (roll >= 2)) 
			{
				suprices(12, p, e.getBlock().getLocation());
			}
			else if ((roll <= 4) && (roll >= 1)) 
			{
				suprices(13, p, e.getBlock().getLocation());
			}
			else if ((roll <= 2) && (roll >= 0)) 
			{
				suprices(14, p, e.getBlock().getLocation());
			}
		}
	}
	
	@EventHandler(ignoreCancelled = true)
	public void onVipBreak(BlockBreakEvent e) 
	{
		Player p = e.getPlayer();
		if ((e.getBlock().getType() == Material.getMaterial(getConfig().getString("blockvip.luckyblockid"))) && (e.getBlock().getData() == getConfig().getInt("blockvip.luckyblockdatavalue")))
		{
			// Without the permission no reward is rolled and the block is not cleared here.
			if (p.hasPermission("pixelluckyvip.use"))
			{
				e.getBlock().setType(Material.AIR);
				int roll = (int)(Math.random() * 100.0D);
				// Same bands as onBreak, offset by 14: roll 93 picks reward 15, and roll 0 picks
				// 28.
				if ((roll <= 100) && (roll >= 90)) 
				{
					suprices(15, p, e.getBlock().getLocation());
				}
				else if ((roll <= 89) && (roll >= 80))
				{
					suprices(16, p, e.getBlock().getLocation());
				}
				else if ((roll <= 79) && (roll >= 70))
				{
					suprices(17, p, e.getBlock().getLocation());
				}
				else if ((roll <= 69) && (roll >= 60))
				{
					suprices(18, p, e.getBlock().getLocation());
				}
				else if ((roll <= 59) && (roll >= 50))
				{
					suprices(19, p, e.getBlock().getLocation());
				}
				else if ((roll <= 49) && (roll >= 40))
				{
					suprices(20, p, e.getBlock().getLocation());
				}
				else if ((roll <= 39) && (roll >= 30)) 
				{
					suprices(21, p, e.getBlock().getLocation());
				}
				else if ((roll <= 29) && (roll >= 20)) 
				{
					suprices(22, p, e.getBlock().getLocation());
				}
				else if ((roll <= 19) && (roll >= 15)) 
				{
					suprices(23, p, e.getBlock().getLocation());
				}
				else if ((roll <= 14) && (roll >= 10)) 
				{
					suprices(24, p, e.getBlock().getLocation());
				}
				else if ((roll <= 9) && (roll >= 5)) 
				{
					suprices(25, p, e.getBlock().getLocation());
				}
				else if ((roll <= 5) && (roll >= 2)) 
				{
					suprices(26, p, e.getBlock().getLocation());
				}
				else if ((roll <= 4) && (roll >= 1)) 
				{
					suprices(27, p, e.getBlock().getLocation());
				}
				else if ((roll <= 2) && (roll >= 0)) 
				{
					suprices(28, p, e.getBlock().getLocation());
				}
			}
		}
		// Every matching VIP break is cancelled, rewarded or not, so a player without
		// pixelluckyvip.use cannot remove the block.
		if ((e.getBlock().getType() == Material.getMaterial(getConfig().getString("blockvip.luckyblockid"))) && (e.getBlock().getData() == getConfig().getInt("blockvip.luckyblockdatavalue")))
		{
			e.setCancelled(true);
		}
		if ((e.getBlock().getType() == Material.getMaterial(getConfig().getString("blockvip.luckyblockid"))) && (e.getBlock().getData() == getConfig().getInt("blockvip.luckyblockdatavalue")))
		{
			p.sendMessage(getConfig().getString("blockvip.nopermmsg"));
		}
	}
	
	/**
	 * Rewards player p at loc for index i. Each call re-reads config.yml from the data folder
	 * instead of using getConfig, so it sees the file as it is on disk at that moment. Index i
	 * must have a type entry, because that value is dereferenced directly.
	 */
	public void suprices(int i, Player p, Location loc)
	{
		p.playSound(loc, Sound.FIREWORK_TWINKLE, 0.2F, 1.0F);
		File customConfigFile = new File(getDataFolder(), "config.yml");
		YamlConfiguration lblocks = YamlConfiguration.loadConfiguration(customConfigFile);
		// Type is matched case-insensitively against command and items; any other value ends the
		// reward after the sound.
		if (lblocks.getString("suprices." + i + ".type").equalsIgnoreCase("command"))
		{
			if (lblocks.getString("suprices." + i + ".executer").equalsIgnoreCase("console"))
			{
				// Commands run by the console sender execute with the console's rights,
				// independent of the player's permissions.
				List<String> cmds = lblocks.getStringList("suprices." + i + ".commands");
				for (String cmd : cmds)
				{
					// Every $p becomes the player's name and every slash is removed, not only a
					// leading one: "/give $p diamond 1" for a player named p1 becomes "give p1
					// diamond 1".
					cmd = cmd.replace("$p", p.getName());
					cmd = cmd.replace("/", "");
					Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), cmd);
				}
			}
			else if (lblocks.getString("suprices." + i + ".executer").equalsIgnoreCase("player"))
			{
				List<String> cmds = lblocks.getStringList("suprices." + i + ".commands");
				for (String cmd : cmds)
				{
					cmd = cmd.replace("$p", p.getName());
					cmd = cmd.replace("/", "");
					// performCommand runs as the player, so it obeys that player's own
					// permissions.
					p.performCommand(cmd);
				}
			}
		}
		else if (lblocks.getString("suprices." + i + ".type").equalsIgnoreCase("items"))
		{
			List<String> items = lblocks.getStringList("suprices." + i + ".items");
			for (String itemm : items)
			{
				// Each list entry is a material name dropped as a one-item stack at the block's
				// location; a repeated name drops one item per entry.
				loc.getWorld().dropItem(loc, new ItemStack(Material.getMaterial(itemm)));
			}
		}
	}
}
