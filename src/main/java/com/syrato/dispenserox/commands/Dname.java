/*
 * Answers /dname: it checks for a player with the name permission and no arguments, then tells
 * them the lower-case material name of the item in their hand, the form /dfill accepts.
 */
package com.syrato.dispenserox.commands;

import com.syrato.dispenserox.MainDox;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Tells the player the name of the item in their hand, written as /dfill takes it.
 */
public class Dname implements CommandExecutor {

	private static MainDox plugin;

	public Dname(MainDox pl) {
		plugin = pl;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("notPlayer")));
			return false;
		}

		Player player = (Player) sender;

		if (!player.hasPermission("dispenserox.name")) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("noPerm")));
			return false;
		}

		if (args.length > 0) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("tooManyArguments")));
			return false;
		}

		// An empty hand holds air.
		ItemStack item = player.getItemInHand();
		// Only AIR counts as empty, and item is used without a null check.
		if (item.getType() == Material.AIR) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("notHolding")));
			return false;
		}

		// The configured label is colour-translated on its own, then a space, gold and the name
		// follow, so SNOW_BALL prints as "You are holding: snow_ball".
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("nameHolding")) + " " + ChatColor.GOLD + item.getType().name().toLowerCase());
		return true;
	}
}
