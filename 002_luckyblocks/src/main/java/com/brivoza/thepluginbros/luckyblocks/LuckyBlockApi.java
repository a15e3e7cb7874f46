/*
 * Holds the plugin in a static field, set by the constructor, and offers two static helpers: one
 * tests a block against the configured lucky block id and one applies a random outcome at a
 * player. isLuckyBlock reads config through that field, so an instance must be constructed before
 * it is called, or the call fails on a null reference. activateBlock uses only the player and its
 * world. It plays an effect, rolls once, and runs exactly one outcome branch, each of which ends
 * by playing the same sound to that player.
 */
package com.brivoza.thepluginbros.luckyblocks;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.TreeType;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Player;
import org.bukkit.entity.Squid;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

public class LuckyBlockApi implements Listener {
	
	
	
	/**
	 * Shared by every instance and by the static methods. Each construction overwrites it, so the
	 * most recently built instance's plugin is the one used.
	 */
	private static LuckyBlocks plugin;
	
	/**
	 * Assigns the static field rather than an instance field, so creating any instance switches
	 * what isLuckyBlock reads from.
	 */
	public LuckyBlockApi(LuckyBlocks plugin){
		LuckyBlockApi.plugin = plugin;
	}
	
	
	/**
	 * The result depends only on the block's numeric type id compared with the integer under
	 * "luckyblockid" in the plugin config. If the key is absent, getInt returns its default, 0
	 * unless config defaults supply one.
	 */
	public static Boolean isLuckyBlock(Player player, Block block){
		// Compares legacy numeric ids, so the config value must be a type id, not a material name;
		// for example, a config value of 19 matches only blocks whose getTypeId is 19.
		if(block.getTypeId() != plugin.getConfig().getInt("luckyblockid")){
			return false;
		}else{
			return true;
		}
	}
	
	public static void activateBlock(Player targetplayer){
		// Runs before the roll, so every activation shows this effect at the player's position
		// whatever outcome follows.
		targetplayer.getWorld().playEffect(targetplayer.getLocation(), Effect.ENDER_SIGNAL, 100);
		int roll;
		// The roll is 0 to 99, so the width of each band below is its percent chance. The bands
		// cover 0 to 99 with no gap or overlap, so exactly one branch runs. Their widths must
		// still add to 100 after any edit. The test roll < 100 is always true.
		roll = (int) (Math.random() * 100);
		// Rolls 95 to 99, a 5% chance, strike lightning at the player's location; for example, a
		// roll of 97 lands here and in no other branch.
		if(roll < 100 && roll >= 95){
			targetplayer.getWorld().strikeLightning(targetplayer.getLocation());
			// Player.playSound plays to this player alone at volume 100 and pitch 1; every branch
			// ends with this same call.
			targetplayer.playSound(targetplayer.getLocation(), Sound.CHICKEN_EGG_POP, 100, 1);
		}else if(roll < 95 && roll >= 85){
			// Rolls 85 to 94 (10%) drop eight gold ingots; dropItemNaturally scatters the stack
			// slightly around the location rather than placing it exactly.
			targetplayer.getWorld().dropItemNaturally(targetplayer.getLocation(), new ItemStack(Material.GOLD_INGOT, 8));
			targetplayer.playSound(targetplayer.getLocation(), Sound.CHICKEN_EGG_POP, 100, 1);
		}else if(roll < 85 && roll >= 80){
			// Rolls 80 to 84 (5%) drop three diamonds.
			targetplayer.getWorld().dropItemNaturally(targetplayer.getLocation(), new ItemStack(Material.DIAMOND, 3));
			targetplayer.playSound(targetplayer.getLocation(), Sound.CHICKEN_EGG_POP, 100, 1);
		}else if(roll < 80 && roll >= 75){
			// Rolls 75 to 79 (5%) cause a power 1 explosion centred on the player, far smaller
			// than the power 5 blast in the arrow branch.
			targetplayer.getWorld().createExplosion(targetplayer.getLocation(), 1);
			targetplayer.playSound(targetplayer.getLocation(), Sound.CHICKEN_EGG_POP, 100, 1);
		}else if(roll < 75 && roll >= 73){
			// Only rolls 73 and 74 land here (2%); six separate stacks of three items each are
			// dropped at the player.
			targetplayer.getWorld().dropItemNaturally(targetplayer.getLocation(), new ItemStack(Material.DIAMOND, 3));
			targetplayer.getWorld().dropItemNaturally(targetplayer.getLocation(), new ItemStack(Material.EMERALD, 3));
			targetplayer.getWorld().dropItemNaturally(targetplayer.getLocation(), new ItemStack(Material.GOLD_INGOT, 3));
			targetplayer.getWorld().dropItemNaturally(targetplayer.getLocation(), new ItemStack(Material.IRON_INGOT, 3));
			targetplayer.getWorld().dropItemNaturally(targetplayer.getLocation(), new ItemStack(Material.REDSTONE, 3));
			targetplayer.getWorld().dropItemNaturally(targetplayer.getLocation(), new ItemStack(Material.COAL, 3));
			targetplayer.playSound(targetplayer.getLocation(), Sound.CHICKEN_EGG_POP, 100, 1);
		}else if(roll < 73 && roll >= 65){
			//ring around the player's feet
			int x = targetplayer.getLocation().getBlockX();
			// Rolls 65 to 72 (8%). getBlockX, getBlockY and getBlockZ floor the exact position to
			// the block the player stands in, so the ring is built around whole block coordinates.
			int y = targetplayer.getLocation().getBlockY();
			int z = targetplayer.getLocation().getBlockZ();
			
			// The eight neighbours of the player's block at foot level, then the same eight one
			// level higher, are overwritten with obsidian whatever was there, while the player's
			// own two-block column stays open. A floor block goes under the feet, and an anvil is
			// placed 20 blocks up in that same column.
			targetplayer.getWorld().getBlockAt(x-1, y, z).setType(Material.OBSIDIAN);
			targetplayer.getWorld().getBlockAt(x+1, y, z).setType(Material.OBSIDIAN);
			targetplayer.getWorld().getBlockAt(x, y, z-1).setType(Material.OBSIDIAN);
			targetplayer.getWorld().getBlockAt(x, y, z+1).setType(Material.OBSIDIAN);
			targetplayer.getWorld().getBlockAt(x-1, y, z-1).setType(Material.OBSIDIAN);
			targetplayer.getWorld().getBlockAt(x+1, y, z+1).setType(Material.OBSIDIAN);
			targetplayer.getWorld().getBlockAt(x-1, y, z+1).setType(Material.OBSIDIAN);
			targetplayer.getWorld().getBlockAt(x+1, y, z-1).setType(Material.OBSIDIAN);
			//1 layer up
			targetplayer.getWorld().getBlockAt(x-1, y+1, z).setType(Material.OBSIDIAN);
			targetplayer.getWorld().getBlockAt(x+1, y+1, z).setType(Material.OBSIDIAN);
			targetplayer.getWorld().getBlockAt(x, y+1, z-1).setType(Material.OBSIDIAN);
			targetplayer.getWorld().getBlockAt(x, y+1, z+1).setType(Material.OBSIDIAN);
			targetplayer.getWorld().getBlockAt(x-1, y+1, z-1).setType(Material.OBSIDIAN);
			targetplayer.getWorld().getBlockAt(x+1, y+1, z+1).setType(Material.OBSIDIAN);
			targetplayer.getWorld().getBlockAt(x-1, y+1, z+1).setType(Material.OBSIDIAN);
			targetplayer.getWorld().getBlockAt(x+1, y+1, z-1).setType(Material.OBSIDIAN);
			//under player
			targetplayer.getWorld().getBlockAt(x, y-1, z).setType(Material.OBSIDIAN);
			//anvil
			targetplayer.getWorld().getBlockAt(x, y+20, z).setType(Material.ANVIL);
			targetplayer.playSound(targetplayer.getLocation(), Sound.CHICKEN_EGG_POP, 100, 1);
		}else if(roll < 65 && roll >= 55){
			// Rolls 55 to 64 (10%) try to grow a jungle tree at the player's position; the boolean
			// result of generateTree is not checked, so if no tree is generated the sound still
			// plays.
			targetplayer.getWorld().generateTree(targetplayer.getLocation(), TreeType.JUNGLE);
			targetplayer.playSound(targetplayer.getLocation(), Sound.CHICKEN_EGG_POP, 100, 1);
		}else if(roll < 55 && roll >= 40){
			//squid swarm
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Squid.class);
			// Rolls 40 to 54 (15%, the widest band) spawn twenty squids in total, counting the
			// call above, all at the player's exact location.
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Squid.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Squid.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Squid.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Squid.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Squid.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Squid.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Squid.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Squid.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Squid.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Squid.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Squid.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Squid.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Squid.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Squid.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Squid.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Squid.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Squid.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Squid.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Squid.class);
			targetplayer.playSound(targetplayer.getLocation(), Sound.CHICKEN_EGG_POP, 100, 1);
			

		
			
		}else if(roll < 40 && roll >= 35){
			// Rolls 35 to 39 (5%) spawn twenty creepers, all at the same spot as the player.
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Creeper.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Creeper.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Creeper.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Creeper.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Creeper.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Creeper.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Creeper.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Creeper.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Creeper.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Creeper.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Creeper.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Creeper.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Creeper.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Creeper.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Creeper.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Creeper.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Creeper.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Creeper.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Creeper.class);
			targetplayer.getWorld().spawn(targetplayer.getLocation(), Creeper.class);
			targetplayer.playSound(targetplayer.getLocation(), Sound.CHICKEN_EGG_POP, 100, 1);
		}else if(roll < 35 && roll >= 25){
			// Rolls 25 to 34 (10%) drop sixteen coal; dropItem, unlike dropItemNaturally, places
			// the stack at the exact location without scatter.
			targetplayer.getWorld().dropItem(targetplayer.getLocation(), new ItemStack(Material.COAL,16));
			targetplayer.playSound(targetplayer.getLocation(), Sound.CHICKEN_EGG_POP, 100, 1);
		}else if(roll < 25 && roll >= 15){
			//pile of arrows above the player, then a big explosion
			Location up = new Location(targetplayer.getWorld(), targetplayer.getLocation().getX(), targetplayer.getLocation().getY() + 1, targetplayer.getLocation().getZ());
			// Rolls 15 to 24 (10%). The location above keeps the player's exact X and Z and adds
			// one to Y, and 76 arrows are spawned there in all.
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			targetplayer.getWorld().spawn(up, Arrow.class);
			// Runs after every arrow has spawned and is centred on the player's feet, not on the
			// arrow location one block above; power 5 is five times the other explosion branch.
			targetplayer.getWorld().createExplosion(targetplayer.getLocation(), 5);
			targetplayer.playSound(targetplayer.getLocation(), Sound.CHICKEN_EGG_POP, 100, 1);
		}else if(roll < 15 && roll >= 10){
			// Rolls 10 to 14 (5%) drop six dead bushes at the exact location.
			targetplayer.getWorld().dropItem(targetplayer.getLocation(), new ItemStack(Material.DEAD_BUSH, 6));
			targetplayer.playSound(targetplayer.getLocation(), Sound.CHICKEN_EGG_POP, 100, 1);
		}else if(roll < 10 && roll >= 5){
			// Rolls 5 to 9 (5%) move the player straight up 100 blocks at the same X and Z; for
			// example, a player at Y 64 lands at Y 164. The new Location is built without yaw or
			// pitch, so both are 0 and the player's view direction is reset.
			targetplayer.teleport(new Location(targetplayer.getWorld(), targetplayer.getLocation().getX(), targetplayer.getLocation().getY() + 100, targetplayer.getLocation().getZ()));
			// getLocation is read after the teleport, so the sound plays at the raised position.
			targetplayer.playSound(targetplayer.getLocation(), Sound.CHICKEN_EGG_POP, 100, 1);
		}else if(roll < 5 && roll >= 0){
			// Rolls 0 to 4 (5%) drop one diamond with no scatter.
			targetplayer.getWorld().dropItem(targetplayer.getLocation(), new ItemStack(Material.DIAMOND, 1));
			targetplayer.playSound(targetplayer.getLocation(), Sound.CHICKEN_EGG_POP, 100, 1);
		}
		//effects end here
		
	}
	

}
