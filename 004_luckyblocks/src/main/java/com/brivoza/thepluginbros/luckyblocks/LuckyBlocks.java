/*
 * Turns a configured block type and data value into a lucky block. Breaking one with the
 * luckyblock.use permission clears it, plays a sound and an effect, and rolls a random number that
 * picks one of twelve numbered surprises or a plain explosion. onEnable saves the default config,
 * registers this class as its own listener, starts metrics and, when block.crafting is true, adds
 * a recipe for the block. onBreak matches the broken block against block.luckyblockid and
 * block.luckyblockdatavalue, then passes the chosen number to suprices. suprices looks up
 * suprices.N.type in config.yml and either calls one of the effect methods below or drops a
 * configured item list. The effect methods act on the world at the given location or player and
 * keep no state between calls.
 */
package com.brivoza.thepluginbros.luckyblocks;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.TreeType;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.Squid;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

	/**
	 * Acts as both the plugin and the event listener, so the same instance is passed twice on
	 * registration: once as the listener and once as the owning plugin.
	 */
	public class LuckyBlocks extends JavaPlugin implements Listener {
	    @Override
	    public void onEnable() {
	        getLogger().info("has been enabled");
	        // Writes the bundled config.yml only if none exists yet. It must run before getConfig
	        // is read below and before suprices loads the file straight from the data folder.
	        saveDefaultConfig();
	        // Without this registration onBreak is never called.
	        getServer().getPluginManager().registerEvents(this, this);
	        
	        try {
	        	// An IOException from creating or starting Metrics is only logged, so enabling
	        	// goes on without it.
	        	Metrics metrics = new Metrics(this);
	            metrics.start();
	        } catch (IOException e) {
	        	// Failed to load Metrics!
	        	getLogger().info("Failed to load mcstats!");
	        }
	        
	        
	        // Read once at enable, so changing block.crafting affects the recipe only after the
	        // plugin is enabled again.
	        if(getConfig().getBoolean("block.crafting") == true){
	        	// Uses the same id and data keys that onBreak compares against, with a stack size
	        	// of 6 per craft.
	        	ItemStack luckyBlock = new ItemStack(getConfig().getInt("block.luckyblockid"), 6, (byte) getConfig().getInt("block.luckyblockdatavalue"));
	        	ItemMeta meta = luckyBlock.getItemMeta();
	        	// The name is cosmetic: onBreak checks only id and data, so any block of that type
	        	// and data counts, named or not.
	        	meta.setDisplayName(ChatColor.GOLD + "" +  ChatColor.BOLD + "Lucky Block");
	        	luckyBlock.setItemMeta(meta);
	        	
	        	ShapedRecipe recipe = new ShapedRecipe(luckyBlock);
                // Eight wool ('A') surround one gold ingot ('B') in the centre slot.
                recipe.shape("AAA", "ABA", "AAA");
                recipe.setIngredient('A', Material.WOOL);
                recipe.setIngredient('B', Material.GOLD_INGOT);
                getServer().addRecipe(recipe);
	        }
	    }

	    @Override
	    public void onDisable() {
	    	getLogger().info("has been disabled");
	    }

	    
	    /**
	     * With ignoreCancelled set, Bukkit skips this handler for breaks another listener has
	     * already cancelled.
	     */
	    @EventHandler(ignoreCancelled = true)
		public void onBreak(BlockBreakEvent event) {
				Player player = event.getPlayer();
	    	// Values come from the cached getConfig copy, and both the id and the data value must
	    	// match. A player without the permission breaks the block normally, with none of the
	    	// steps below.
	    	if(event.getBlock().getTypeId() == getConfig().getInt("block.luckyblockid") && event.getBlock().getData() == getConfig().getInt("block.luckyblockdatavalue")){
				if(player.hasPermission("luckyblock.use")){
		    	// The block is cleared before the roll, so every surprise method receives the
		    	// location of an empty block.
		    	event.getBlock().setType(Material.AIR);
		    	// The sound goes only to the breaking player, while the effect on the next line
		    	// plays in the world at the block.
		    	player.playSound(player.getLocation(), Sound.CHICKEN_EGG_POP, 100, 1);
		    	event.getBlock().getWorld().playEffect(event.getBlock().getLocation(), Effect.ENDER_SIGNAL, 100);
	            // Math.random() is in [0, 1), so roll runs from 0 to 99 and "roll < 100" always
	            // holds; the first band takes 10 of the 100 possible rolls.
	            int roll = (int) (Math.random() * 100);
	            if(roll < 100 && roll >=90){
	            suprices(1, player, event.getBlock().getLocation());
	            }else if(roll < 89 && roll >=80){
	            suprices(2, player, event.getBlock().getLocation());		
	            }else if(roll < 79 && roll >=70){
	            suprices(3, player, event.getBlock().getLocation());
	            }else if(roll < 69 && roll >=60){
	            suprices(4, player, event.getBlock().getLocation());
	            }else if(roll < 59 && roll >=50){
	            suprices(5, player, event.getBlock().getLocation());
	            }else if(roll < 49 && roll >=40){
	            suprices(6, player, event.getBlock().getLocation());
	            }else if(roll < 39 && roll >=30){
	            suprices(7, player, event.getBlock().getLocation());
	            }else if(roll < 29 && roll >=20){
	            suprices(8, player, event.getBlock().getLocation());
	            }else if(roll < 19 && roll >=15){
	            // From here the bands shrink to four rolls each: 15..18, 10..13, 5..8 and 0..3.
	            suprices(9, player, event.getBlock().getLocation());
	            }else if(roll < 14 && roll >=10){
	            suprices(10, player, event.getBlock().getLocation());
	            }else if(roll < 9 && roll >=5){
	            suprices(11, player, event.getBlock().getLocation());
	            }else if(roll < 4 && roll >=0){
	            suprices(12, player, event.getBlock().getLocation());
	            }else{
	            // Reached by the eleven rolls that fit no band: 89, 79, 69, 59, 49, 39, 29, 19,
	            // 14, 9 and 4. For roll 89, "89 >= 90" fails, "89 < 89" fails, and every later
	            // band's upper bound is lower, so control ends here.
	            explode(event.getBlock().getLocation());
	            }
				}

	    	}
	    }
	    
	    
	    /**
	     * Loads config.yml from disk on every call instead of using getConfig. Edits to the type
	     * and items keys therefore apply on the next break, while itemcount is still read from the
	     * cached config. onBreak passes numbers 1 to 12.
	     */
	    public void suprices(int number, Player player, Location location){
	    	File configFile = new File(this.getDataFolder(), "config.yml");
	    	YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
	    	
	    	// Every branch reads the same key again and compares it without case, so "Anvil"
	    	// matches "anvil". A type that matches no name does nothing. The key must exist for
	    	// each number onBreak can pass, because the returned string is used directly.
	    	if(config.getString("suprices." + number + ".type").equalsIgnoreCase("anvil")){
	    		anvil(player);
	    	}else if(config.getString("suprices." + number + ".type").equalsIgnoreCase("tree")){
	    		// tree gets the broken block's position, which onBreak has already set to air.
	    		tree(location.getBlock());
	    	}else if(config.getString("suprices." + number + ".type").equalsIgnoreCase("creeper")){
	    		creeper(location);
	    	}else if(config.getString("suprices." + number + ".type").equalsIgnoreCase("squid")){
	    		squid(location);
	    	}else if(config.getString("suprices." + number + ".type").equalsIgnoreCase("explode")){
	    		explode(location);
	    	}else if(config.getString("suprices." + number + ".type").equalsIgnoreCase("arrow")){
	    		arrow(location);
	    	}else if(config.getString("suprices." + number + ".type").equalsIgnoreCase("lightning")){
	    		lightning(location);
	    	}else if(config.getString("suprices." + number + ".type").equalsIgnoreCase("books")){
	    		books(location);
	    	}else if(config.getString("suprices." + number + ".type").equalsIgnoreCase("pig")){
	    		pig(location);
	    	}else if(config.getString("suprices." + number + ".type").equalsIgnoreCase("items")){
	   
	          // Each entry is parsed as a numeric item id. An empty list drops nothing, and a
	          // non-numeric entry throws NumberFormatException, which stops any drops after it.
	          List<String> itemids = config.getStringList("suprices." + number + ".items");

	          for(String id : itemids){ 
	            // With itemcount 3 and items ["1", "4"], two stacks of three are dropped at the
	            // location. A missing itemcount key gives 0.
	            ItemStack item = new ItemStack(Integer.parseInt(id), getConfig().getInt("suprices." + number + ".itemcount"));
	            
	            location.getWorld().dropItem(location, item);
	          }
	        
	    	}
	    }

		/**
		 * Spawns one pig at the location, with its blue bold name kept visible above it.
		 */
		public void pig(Location location) {
			Pig pig = location.getWorld().spawn(location,Pig.class);
			pig.setCustomNameVisible(true);
			pig.setCustomName(ChatColor.BLUE + "" +  ChatColor.BOLD + "Lucky Pig");

		}

		/**
		 * Drops three separate enchanted books at the location, each at level 3. Passing true to
		 * addEnchant lifts the usual level cap, so higher levels would also be accepted.
		 */
		public void books(Location location){
			ItemStack book = new ItemStack(Material.ENCHANTED_BOOK);
	         EnchantmentStorageMeta meta = (EnchantmentStorageMeta)book.getItemMeta();
	         meta.addEnchant(Enchantment.KNOCKBACK, 3, true);
	         book.setItemMeta(meta);
	         location.getWorld().dropItem(location, book);
	         
	         
			ItemStack book2 = new ItemStack(Material.ENCHANTED_BOOK);
	         EnchantmentStorageMeta meta2 = (EnchantmentStorageMeta)book2.getItemMeta();
	         meta2.addEnchant(Enchantment.ARROW_FIRE, 3, true);
	         book2.setItemMeta(meta2);
	         location.getWorld().dropItem(location, book2);
	         

			ItemStack book3 = new ItemStack(Material.ENCHANTED_BOOK);
	         EnchantmentStorageMeta meta3 = (EnchantmentStorageMeta)book3.getItemMeta();
	         meta3.addEnchant(Enchantment.DAMAGE_ALL, 3, true);
	         book3.setItemMeta(meta3);
	         location.getWorld().dropItem(location, book3);
	         
	         

		}

		/**
		 * Walls in the player's block column with obsidian: the eight blocks around it at foot
		 * level and at the level above, plus the block underneath, 17 in all. Whatever stood there
		 * is replaced, and the player's own two blocks stay open. It then sets an anvil 20 blocks
		 * above the foot block. A player at 10, 64, -3 gets the floor at 10, 63, -3 and the anvil
		 * at 10, 84, -3.
		 */
		public void anvil(Player player) {
			int x = player.getLocation().getBlockX();
	        int y = player.getLocation().getBlockY();
	        int z = player.getLocation().getBlockZ();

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
	        
	        
	        // The anvil sits straight above the open column inside the obsidian walls.
	        player.getWorld().getBlockAt(x, y + 20, z).setType(Material.ANVIL);
	        

			
		}

		/**
		 * Strikes a real, damaging lightning bolt at the exact location rather than a visual-only
		 * one.
		 */
		public void lightning(Location location) {
     	    location.getWorld().strikeLightning(location);
			
		}

		/**
		 * Lays a 3x3 square of grass one level below the given block, centred under it and
		 * replacing what was there. It then generates a jungle tree at the block's own location.
		 * The boolean that generateTree returns is ignored, so if generation fails only the grass
		 * is left.
		 */
		public void tree(Block block) {
	        
	        int x = block.getLocation().getBlockX();
	        int y = block.getLocation().getBlockY() - 1;
	        int z = block.getLocation().getBlockZ();

	        block.getWorld().getBlockAt(x - 1, y, z).setType(Material.GRASS);
	        block.getWorld().getBlockAt(x + 1, y, z).setType(Material.GRASS);
	        block.getWorld().getBlockAt(x, y, z - 1).setType(Material.GRASS);
	        block.getWorld().getBlockAt(x, y, z + 1).setType(Material.GRASS);
	        
	        block.getWorld().getBlockAt(x - 1, y, z - 1).setType(Material.GRASS);
	        block.getWorld().getBlockAt(x + 1, y, z + 1).setType(Material.GRASS);
	        block.getWorld().getBlockAt(x + 1, y, z - 1).setType(Material.GRASS);
	        block.getWorld().getBlockAt(x - 1, y, z + 1).setType(Material.GRASS);
	        
	        block.getWorld().getBlockAt(x, y, z).setType(Material.GRASS);

	        // Runs after the grass is placed, so the tree is generated on top of the new patch.
	        block.getWorld().generateTree(block.getLocation(), TreeType.JUNGLE);
		}

		/**
		 * Power 5F is the same value that arrow uses for its closing blast.
		 */
		public void explode(Location location) {
			 location.getWorld().createExplosion(location, 5F);
		}

		/**
		 * Spawns 76 arrows at one point, one block above the location, then sets off an explosion
		 * at the original location just below them.
		 */
		public void arrow(Location location) {
			// Building a new Location leaves the caller's location unchanged, so the explosion
			// below still uses the original height.
			Location up = new Location(location.getWorld(), location.getX(), location.getY()+1, location.getZ());
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			location.getWorld().spawn(up, Arrow.class);
			
			// Created after all the arrows exist, at the unshifted location.
			location.getWorld().createExplosion(location, 5F);
			
		}

		/**
		 * Spawns 20 squids at the same point.
		 */
		public void squid(Location location) {

			location.getWorld().spawn(location, Squid.class);
			location.getWorld().spawn(location, Squid.class);
			location.getWorld().spawn(location, Squid.class);
			location.getWorld().spawn(location, Squid.class);
			location.getWorld().spawn(location, Squid.class);
			location.getWorld().spawn(location, Squid.class);
			location.getWorld().spawn(location, Squid.class);
			location.getWorld().spawn(location, Squid.class);
			location.getWorld().spawn(location, Squid.class);
			location.getWorld().spawn(location, Squid.class);
			location.getWorld().spawn(location, Squid.class);
			location.getWorld().spawn(location, Squid.class);
			location.getWorld().spawn(location, Squid.class);
			location.getWorld().spawn(location, Squid.class);
			location.getWorld().spawn(location, Squid.class);
			location.getWorld().spawn(location, Squid.class);
			location.getWorld().spawn(location, Squid.class);
			location.getWorld().spawn(location, Squid.class);
			location.getWorld().spawn(location, Squid.class);
			location.getWorld().spawn(location, Squid.class);
		}

		/**
		 * Spawns 20 creepers at the same point.
		 */
		public void creeper(Location location) {

			location.getWorld().spawn(location, Creeper.class);
			location.getWorld().spawn(location, Creeper.class);
			location.getWorld().spawn(location, Creeper.class);
			location.getWorld().spawn(location, Creeper.class);
			location.getWorld().spawn(location, Creeper.class);
			location.getWorld().spawn(location, Creeper.class);
			location.getWorld().spawn(location, Creeper.class);
			location.getWorld().spawn(location, Creeper.class);
			location.getWorld().spawn(location, Creeper.class);
			location.getWorld().spawn(location, Creeper.class);
			location.getWorld().spawn(location, Creeper.class);
			location.getWorld().spawn(location, Creeper.class);
			location.getWorld().spawn(location, Creeper.class);
			location.getWorld().spawn(location, Creeper.class);
			location.getWorld().spawn(location, Creeper.class);
			location.getWorld().spawn(location, Creeper.class);
			location.getWorld().spawn(location, Creeper.class);
			location.getWorld().spawn(location, Creeper.class);
			location.getWorld().spawn(location, Creeper.class);
			location.getWorld().spawn(location, Creeper.class);
		}


	}
