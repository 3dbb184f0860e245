/*
 * Answers /dispenserox with the plugin name, author and a pointer to /help dispenserox; any
 * argument adds a too-many-arguments message before the same output.
 */
package com.syrato.dispenserox.commands;

import com.syrato.dispenserox.MainDox;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Dispenserox implements CommandExecutor {
    private static MainDox plugin;
    public Dispenserox(MainDox pl) {
        this.plugin = pl;
    }
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(args.length >0){
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("tooManyArguments")));
		}
		sender.sendMessage(ChatColor.GREEN + "DispenseroX");
		sender.sendMessage(ChatColor.AQUA + "Author: " +  ChatColor.GOLD + "jdoe42");
		sender.sendMessage(ChatColor.GOLD + "/help dispenserox " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("forInfo")));
		// False whenever arguments were given, which makes Bukkit also show the command's usage
		// text.
		return args.length == 0;
	}

}
