/*
 * Handles the pixelluckyvip command: with no arguments it prints a version banner, with "help" it
 * lists the reload command, and with "reload" it re-reads the plugin's configuration. Players need
 * the pixelluckyvip.* permission, while the console runs the same branches with no permission
 * check. Any other kind of sender gets false back.
 */
package com.brivoza.thepluginbros.luckyblocks;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Commands implements CommandExecutor
{
	/**
	 * Resolved once, when Commands is constructed. LuckyBlocks creates it in onEnable, and both
	 * reload branches call reloadConfig on whatever this lookup returned.
	 */
	final Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("PixelLuckyVip");
	
    /**
     * Returns true for every player or console sender, even for unknown arguments or a missing
     * permission, so Bukkit prints the command's usage text only for other sender kinds.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
    {
    	if ((sender instanceof ConsoleCommandSender) || (sender instanceof Player))
    	{
    		if (cmd.getName().equalsIgnoreCase("pixelluckyvip"))
    		{
    			if (sender instanceof Player)
    			{
    				Player p = (Player) sender;
    				// Checks the literal node pixelluckyvip.*; a player lacking it gets a refusal
    				// and nothing else runs.
    				if (p.hasPermission("pixelluckyvip.*"))
    				{
    					if (args.length == 0) 
    					{
						    p.sendMessage("§7§m-----------------------------------------------------");
						    p.sendMessage("§5Pixel§6Lucky§bVIP §fversion: §e3.0");
						    p.sendMessage("§fCreated by: §5SampleDev");
						    p.sendMessage("§7§m-----------------------------------------------------");
    					}
    					else if (args.length == 1)
    					{
    						// Arguments match case-insensitively, so RELOAD and Reload both
    						// reload; two or more arguments fall through to the unknown-argument
    						// message.
    						if (args[0].equalsIgnoreCase("reload"))
    						{
    							p.sendMessage("§5Pixel§6Lucky§bVIP§7: §aConfiguration Reloaded!");
    							// The confirmation goes out before reloadConfig re-reads
    							// config.yml into the in-memory configuration that the break
    							// handlers query.
    							plugin.reloadConfig();
    						}
    						else if (args[0].equalsIgnoreCase("help"))
    						{
							    p.sendMessage("§7§m-----------------------------------------------------");
							    p.sendMessage("§eCommands:");
							    p.sendMessage("");
							    p.sendMessage("§7/§bpixelluckyvip reload §f- Reload §5Pixel§6Lucky§bVIP");
							    p.sendMessage("§7§m-----------------------------------------------------");
    						}
    						else 
    						{
							    p.sendMessage("§5Pixel§6Lucky§bVIP§7: §4Unknown Arg!");
    						}
    					}
    					else 
    					{
    						p.sendMessage("§5Pixel§6Lucky§bVIP§7: §4Unknown Arg!");
    					}
    				}
    				else
    				{
    	    		    p.sendMessage("§5Pixel§6Lucky§bVIP§7: §4You don't have the permission!");
    	    		    return true;
    				}
    			}
    			else
    			{
					// Console path: mirrors the player branch text for text but skips the
					// permission check.
					if (args.length == 0) 
					{
					    sender.sendMessage("§7§m-----------------------------------------------------");
					    sender.sendMessage("§5Pixel§6Lucky§bVIP §fversion: §e3.0");
					    sender.sendMessage("§fCreated by: §5SampleDev");
					    sender.sendMessage("§7§m-----------------------------------------------------");
					}
					else if (args.length == 1)
					{
						if (args[0].equalsIgnoreCase("reload"))
						{
							sender.sendMessage("§5Pixel§6Lucky§bVIP§7: §aConfiguration Reloaded!");
							plugin.reloadConfig();
						}
						else if (args[0].equalsIgnoreCase("help"))
						{
							sender.sendMessage("§7§m-----------------------------------------------------");
						    sender.sendMessage("§eCommands:");
						    sender.sendMessage("");
						    sender.sendMessage("§7/§bpixelluckyvip reload §f- Reload §5Pixel§6Lucky§bVIP");
						    sender.sendMessage("§7§m-----------------------------------------------------");
						}
						else 
						{
						    sender.sendMessage("§5Pixel§6Lucky§bVIP§7: §4Unknown Arg!");
						}
					}
					else 
					{
					    sender.sendMessage("§5Pixel§6Lucky§bVIP§7: §4Unknown Arg!");
					}
    			}
    		}
    	}
    	else 
    	{
    		// Other senders, such as command blocks, get false, which makes Bukkit show the
    		// command's usage message.
    		return false;
    	}
    	return true;
    }
}
