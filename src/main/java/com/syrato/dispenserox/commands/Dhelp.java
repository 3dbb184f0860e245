/*
 * Answers the help command by sending a fixed, colored list of the plugin's commands, after
 * checking that the sender is a player holding the help permission.
 */
package com.syrato.dispenserox.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Dhelp implements CommandExecutor {
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        // Console and command block senders are turned away, so the list only ever reaches
        // players.
        if(!(sender instanceof Player)){
            sender.sendMessage("You must be a player to use this command!");
            // Returning false makes Bukkit also send the usage text registered for this command.
            return false;
        }

        Player player = ((Player) sender);

        // The permission is checked on every call, so changes to it apply at once.
        if(!player.hasPermission("dispenserox.dhelp")){
            player.sendMessage(ChatColor.RED + "You do not have permission to use this command!");
            // As with non-players, false also brings the registered usage text after the red
            // message.
            return false;
        }

        player.sendMessage(ChatColor.AQUA + "All DispenseroX commands:");
        // Each line puts a gold command name before a white description.
        player.sendMessage(ChatColor.GOLD + "/dfill" + ChatColor.WHITE + ": Fill dispensers in a given radius with a user inputted item");
        player.sendMessage(ChatColor.GOLD + "/dclear" + ChatColor.WHITE + ": Will empty every dispenser in a user given radius");
        player.sendMessage(ChatColor.GOLD + "/dremove" + ChatColor.WHITE + ": Will empty every dispenser in a user given area and gives back the items");
        player.sendMessage(ChatColor.GOLD + "/dispens" + ChatColor.WHITE + ": Will fire every dispenser in a user given radius");
        player.sendMessage(ChatColor.GOLD + "/dlist" + ChatColor.WHITE + ": Shows the player a list of items they can use for /dfill");
        player.sendMessage(ChatColor.GOLD + "/dname" + ChatColor.WHITE + ": Tells the player the correct technical name of the item they are holding");
        player.sendMessage(ChatColor.GOLD + "/dhelp" + ChatColor.WHITE + ": Displays all DispenseroX commands");
        player.sendMessage(ChatColor.GOLD + "/dreload" + ChatColor.WHITE + ": Reloads the DispenseroX plugin");

        // The list was sent, so the usage text registered for this command is not.
        return true;
    }
}
