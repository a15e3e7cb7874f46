/*
 * Turns a configured block type and data value into a lucky block: breaking one as a permitted
 * player removes it and triggers one of several weighted random outcomes, from item drops to
 * explosions, mob swarms, traps and a teleport. Startup writes the default config, registers the
 * plugin as its own event listener, starts a Metrics instance and, when the crafting option is on,
 * adds a recipe that makes six named copies of that block. The config's block id and data value
 * are the shared state: onEnable uses them for the recipe result, and onBreak reads them again on
 * every break to recognise the block. Every outcome clears the block to air and ends with a sound
 * that only the breaker hears.
 */
package com.brivoza.thepluginbros.luckyblocks;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.TreeType;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Player;
import org.bukkit.entity.Squid;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as both the plugin's main class and an event listener, and onEnable registers this same
 * instance, so onBreak reads the same config that onEnable uses.
 */
public class LuckyBlocks extends JavaPlugin implements Listener {
	
	/**
	 * Runs when the server enables the plugin, and its order matters: the default config must
	 * exist before any getConfig read, and the listener must be registered for onBreak to run at
	 * all.
	 */
	@Override
	public void onEnable() {
		getLogger().info("[LuckyBlocks] has been enabled");
		// Writes the bundled default config only when none exists on disk, so a first start still
		// finds the crafting, luckyblockid and luckyblockdatavalue keys read below and in onBreak.
		saveDefaultConfig();
		// The plugin instance is passed both as the listener and as its owning plugin.
		getServer().getPluginManager().registerEvents(this, this);
		// If Metrics fails to start, the IOException is caught and only logged, so the recipe
		// setup below still runs.
		try {
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		} catch (IOException e) {
		    getLogger().info("Failed to load mcstats!");
		}  
		
		// The recipe is added only when crafting is true. With it off, onBreak still reacts to any
		// block that matches the configured id and data value.
		if (getConfig().getBoolean("crafting")) {
			// Builds the result by legacy numeric type id, an amount of 6 and the data value
			// narrowed to a byte. A missing key reads as 0 through Bukkit's config API.
			ItemStack resultitem = new ItemStack(getConfig().getInt("luckyblockid"), 6, (byte) getConfig().getInt("luckyblockdatavalue"));
			ItemMeta resultitemim= resultitem.getItemMeta();
			// The empty string turns the first plus into string concatenation, because two
			// ChatColor values cannot be added directly, so gold and then bold apply to the name.
			// onBreak never checks this name.
			resultitemim.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Lucky Block");
			// getItemMeta hands back a copy, so it has to be set back on the stack for the display
			// name to take effect.
			resultitem.setItemMeta(resultitemim);
			
			ShapedRecipe newrecipe = new ShapedRecipe(resultitem);
			// Eight wool in a ring around one gold ingot, so one craft turns nine items into six
			// lucky blocks.
			newrecipe.shape("AAA", "ABA", "AAA");
			newrecipe.setIngredient('A', Material.WOOL);
			newrecipe.setIngredient('B', Material.GOLD_INGOT);
			getServer().addRecipe(newrecipe);
		}
	}
	
	/**
	 * Only logs. Nothing registered in onEnable is undone here.
	 */
	@Override
	public void onDisable() {
		getLogger().info("[LuckyBlocks] has been disabled");
	}
	
    // Breaking a lucky block triggers a random outcome
    @EventHandler(ignoreCancelled = true)
    public void onBreak(BlockBreakEvent event) {
    	Player player = event.getPlayer();
    	// Both values are read from the config on every break rather than cached, and the item
    	// name is not consulted. Any block with that type id and data value counts as a lucky
    	// block, whether it was crafted or placed another way.
    	if(event.getBlock().getTypeId() == getConfig().getInt("luckyblockid") && event.getBlock().getData() == getConfig().getInt("luckyblockdatavalue")) {
	    	// Without the luckyblock.use permission, the handler does nothing more, so there is no
	    	// roll, no effect and no sound, and the break proceeds with the event untouched.
	    	if(player.hasPermission("luckyblock.use")){
	            		// The block is cleared before the roll, and each branch below clears it
	            		// again, so every outcome leaves air at this spot.
	            		event.getBlock().setType(Material.AIR);
			            // The effect plays at the block's location before any outcome, whichever
			            // band is rolled.
			            event.getBlock().getWorld().playEffect(event.getBlock().getLocation(), Effect.ENDER_SIGNAL, 100);
			  			// Math.random() is in [0, 1) and the cast truncates, so roll is 0 to 99.
			  			// Each branch tests a half-open band, and a band's width is its chance in
			  			// percent. For example, 95 to 99 is 5 values, which is 5%. The bands must
			  			// stay non-overlapping and together cover 0 to 99.
			  			int roll = (int) (Math.random() * 100);
			  			
			            	// Band 95 to 99, 5%: a real lightning strike at the block's spot,
			            	// which unlike an effect-only strike can do damage.
			            	if ((roll < 100) && (roll >= 95)){
			            		event.getBlock().getWorld().strikeLightning(event.getBlock().getLocation());
			            		event.getBlock().setType(Material.AIR);
			            		// Player.playSound is heard only by this player, at volume 100 and
			            		// pitch 1. The same call closes every branch.
			            		player.playSound(player.getLocation(), Sound.CHICKEN_EGG_POP, 100F, 1F);
			            	}else if((roll < 95) && (roll >= 85)){ 
			            		event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), new ItemStack(Material.GOLD_INGOT, 8));
			            		event.getBlock().setType(Material.AIR);
			            		player.playSound(player.getLocation(), Sound.CHICKEN_EGG_POP, 100F, 1F);
			            	}else if((roll < 85) && (roll >= 80)){ 
			            		event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), new ItemStack(Material.DIAMOND, 3));
			            		event.getBlock().setType(Material.AIR);
			            		player.playSound(player.getLocation(), Sound.CHICKEN_EGG_POP, 100F, 1F);
			            	}else if((roll < 80) && (roll >= 75)){ 
			            		event.getBlock().getWorld().createExplosion(event.getBlock().getLocation(), 1);
			            		event.getBlock().setType(Material.AIR);
			            		player.playSound(player.getLocation(), Sound.CHICKEN_EGG_POP, 100F, 1F);
			            	}else if((roll < 75) && (roll >= 73)){ 
			            		event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), new ItemStack(Material.DIAMOND, 3));
			            		event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), new ItemStack(Material.EMERALD, 3));
			            		event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), new ItemStack(Material.GOLD_INGOT, 3));
			            		event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), new ItemStack(Material.IRON_INGOT, 3));
			            		event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), new ItemStack(Material.REDSTONE, 3));
			            		event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), new ItemStack(Material.COAL, 3));
			            		event.getBlock().setType(Material.AIR);
			            		player.playSound(player.getLocation(), Sound.CHICKEN_EGG_POP, 100F, 1F);
			            	}else if((roll < 73) && (roll >= 65)){ 
			            		int x = player.getLocation().getBlockX();
			            		int y = player.getLocation().getBlockY();
			            		int z = player.getLocation().getBlockZ();
			            		// Eight obsidian blocks ring the player's feet cell and eight more
			            		// ring the head cell at y + 1, plus one under the feet at y - 1.
			            		// The player's own two cells and everything above them are not
			            		// touched, so the only side left open is straight up.
			            		player.getWorld().getBlockAt(x - 1, y, z).setType(Material.OBSIDIAN);
			                    player.getWorld().getBlockAt(x + 1, y, z).setType(Material.OBSIDIAN);
			                    player.getWorld().getBlockAt(x, y, z - 1).setType(Material.OBSIDIAN);
			                    player.getWorld().getBlockAt(x, y, z + 1).setType(Material.OBSIDIAN);
			                    player.getWorld().getBlockAt(x - 1, y, z - 1).setType(Material.OBSIDIAN);
			                    player.getWorld().getBlockAt(x + 1, y, z + 1).setType(Material.OBSIDIAN);
			                    player.getWorld().getBlockAt(x - 1, y, z + 1).setType(Material.OBSIDIAN);
			                    player.getWorld().getBlockAt(x + 1, y, z - 1).setType(Material.OBSIDIAN);
			                    player.getWorld().getBlockAt(x - 1, y + 1, z).setType(Material.OBSIDIAN);
			                    player.getWorld().getBlockAt(x + 1, y + 1, z).setType(Material.OBSIDIAN);
			                    player.getWorld().getBlockAt(x, y + 1, z - 1).setType(Material.OBSIDIAN);
			                    player.getWorld().getBlockAt(x, y + 1, z + 1).setType(Material.OBSIDIAN);
			                    player.getWorld().getBlockAt(x - 1, y + 1, z - 1).setType(Material.OBSIDIAN);
			                    player.getWorld().getBlockAt(x + 1, y + 1, z + 1).setType(Material.OBSIDIAN);
			                    player.getWorld().getBlockAt(x - 1, y + 1, z + 1).setType(Material.OBSIDIAN);
			                    player.getWorld().getBlockAt(x + 1, y + 1, z - 1).setType(Material.OBSIDIAN);
			                    player.getWorld().getBlockAt(x, y - 1, z).setType(Material.OBSIDIAN);
			                    // The anvil is placed 20 blocks above the feet cell, directly over
			                    // the open shaft, and it replaces whatever block stood there.
			                    player.getWorld().getBlockAt(x, y + 20, z).setType(Material.ANVIL);
			            		event.getBlock().setType(Material.AIR);
			            		player.playSound(player.getLocation(), Sound.CHICKEN_EGG_POP, 100F, 1F);
			            	}else if((roll < 65) && (roll >= 55)){ 
			            		int x = event.getBlock().getLocation().getBlockX();
						        int y = event.getBlock().getLocation().getBlockY()-1;
						        int z = event.getBlock().getLocation().getBlockZ();
						
						        event.getBlock().getWorld().getBlockAt(x -1, y, z).setType(Material.GRASS);
						        event.getBlock().getWorld().getBlockAt(x +1, y, z).setType(Material.GRASS);
						        event.getBlock().getWorld().getBlockAt(x, y, z -1).setType(Material.GRASS);
						        event.getBlock().getWorld().getBlockAt(x, y, z +1).setType(Material.GRASS);
						        event.getBlock().getWorld().getBlockAt(x -1, y, z -1).setType(Material.GRASS);
						        event.getBlock().getWorld().getBlockAt(x +1, y, z +1).setType(Material.GRASS);
						        event.getBlock().getWorld().getBlockAt(x +1, y, z -1).setType(Material.GRASS);
						        event.getBlock().getWorld().getBlockAt(x -1, y, z +1).setType(Material.GRASS);
						        event.getBlock().getWorld().getBlockAt(x, y, z).setType(Material.GRASS);
						        // The boolean result of generateTree is ignored, so if the tree
						        // does not grow, the grass layer still stays.
						        event.getBlock().getWorld().generateTree(event.getBlock().getLocation(), TreeType.JUNGLE);
								
						        event.getBlock().setType(Material.AIR);
			            		player.playSound(player.getLocation(), Sound.CHICKEN_EGG_POP, 100F, 1F);
			            	}else if((roll < 55) && (roll >= 40)){				            		
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Squid.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Squid.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Squid.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Squid.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Squid.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Squid.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Squid.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Squid.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Squid.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Squid.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Squid.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Squid.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Squid.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Squid.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Squid.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Squid.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Squid.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Squid.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Squid.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Squid.class);
			            		event.getBlock().setType(Material.AIR);
			            		player.playSound(player.getLocation(), Sound.CHICKEN_EGG_POP, 100F, 1F);
			            	}else if((roll < 40) && (roll >= 35)){
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Creeper.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Creeper.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Creeper.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Creeper.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Creeper.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Creeper.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Creeper.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Creeper.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Creeper.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Creeper.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Creeper.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Creeper.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Creeper.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Creeper.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Creeper.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Creeper.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Creeper.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Creeper.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Creeper.class);
			            		event.getBlock().getWorld().spawn(event.getBlock().getLocation(), Creeper.class);
			            		event.getBlock().setType(Material.AIR);
			            		player.playSound(player.getLocation(), Sound.CHICKEN_EGG_POP, 100F, 1F);
			            	}else if((roll < 35) && (roll >= 25)){ 
			            		event.getBlock().getWorld().dropItem(event.getBlock().getLocation(), new ItemStack(Material.COAL, 16));
			            		event.getBlock().setType(Material.AIR);
			            		player.playSound(player.getLocation(), Sound.CHICKEN_EGG_POP, 100F, 1F);
			            	}else if((roll < 25) && (roll >= 15)){ 
			            		// Built from the block's integer coordinates, so up sits at the
			            		// corner of the block above, not at its centre.
			            		Location up = new Location(event.getBlock().getWorld(), event.getBlock().getX(), event.getBlock().getY()+1, event.getBlock().getZ());
			            		
			            		// Seventy-seven arrows, one spawn call each, all at the same
			            		// point. The code gives them no velocity.
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		event.getBlock().getWorld().spawn(up, Arrow.class);
			            		// Runs after all the arrows exist, so they are already in the
			            		// world when it goes off. Its power of 5 is the largest here; the
			            		// 75 to 79 band uses 1.
			            		event.getBlock().getWorld().createExplosion(event.getBlock().getLocation(), 5);
			            		event.getBlock().setType(Material.AIR);
			            		player.playSound(player.getLocation(), Sound.CHICKEN_EGG_POP, 100F, 1F);
			            	}else if((roll < 15) && (roll >= 10)){ 
			            		event.getBlock().getWorld().dropItem(event.getBlock().getLocation(), new ItemStack(Material.DEAD_BUSH, 6));
			            		event.getBlock().setType(Material.AIR);
			            		player.playSound(player.getLocation(), Sound.CHICKEN_EGG_POP, 100F, 1F);
			            	}else if((roll < 10) && (roll >= 5)){ 
			            		player.teleport(new Location(player.getWorld(), player.getLocation().getX(), player.getLocation().getY() + 100, player.getLocation().getZ()));
			            		event.getBlock().setType(Material.AIR);
			            		// This runs after the teleport, so the sound plays at the player's
			            		// new, higher position.
			            		player.playSound(player.getLocation(), Sound.CHICKEN_EGG_POP, 100F, 1F);
			            	}else if((roll < 5) && (roll >= 0)){
			        	    	event.getBlock().getWorld().dropItem(event.getBlock().getLocation(), new ItemStack(Material.DIAMOND, 1));
			    	    		event.getBlock().setType(Material.AIR);
			    	    		player.playSound(player.getLocation(), Sound.CHICKEN_EGG_POP, 100F, 1F);
			            	}else{
			        	    	event.getBlock().getWorld().dropItem(event.getBlock().getLocation(), new ItemStack(Material.DIAMOND, 1));
			    	    		event.getBlock().setType(Material.AIR);
			    	    		player.playSound(player.getLocation(), Sound.CHICKEN_EGG_POP, 100F, 1F);
			            	}
	    		}
	    	}
    	}
}
