/*
 * Answers /dlist: it checks that the sender is a player with the list permission who gave no
 * arguments, then reads the numeric item ids from the "allowed to use" config list and turns each
 * into its lower-case material name. Every refusal sends a configured, colour-translated message
 * and returns false.
 */
package com.syrato.dispenserox.commands;

import com.syrato.dispenserox.MainDox;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Lists the items of the "allowed to use" config list, written as /dfill takes them.
 */
public class Dlist implements CommandExecutor {

	/**
	 * Static, so it is shared by every instance, and each constructor call overwrites it.
	 */
	private static MainDox plugin;

	public Dlist(MainDox pl) {
		plugin = pl;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Returning false also makes the server send the command's usage from plugin.yml, when
		// that usage is not empty.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("notPlayer")));
			return false;
		}

		Player player = (Player) sender;

		if (!player.hasPermission("dispenserox.list")) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("noPerm")));
			return false;
		}

		if (args.length > 0) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("tooManyArguments")));
			return false;
		}

		// Ids that no material has are left out.
		List<Integer> allowedToDispenseID = plugin.getConfig().getIntegerList("allowed to use");
		// The ", " goes in only once a name is already there, so ids that are skipped leave no
		// stray comma. For example, 262, 332, 344 and 385 give "arrow, snow_ball, egg, fireball".
		StringBuilder names = new StringBuilder();
		for (Integer id : allowedToDispenseID) {
			Material mat = Material.getMaterial(id);
			if (mat != null) {
				names.append(names.length() > 0 ? ", " : "").append(mat.name().toLowerCase());
			}
		}

		// The heading and the list go out as two messages, so an empty list still sends a gold
		// line with no names in it.
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("allowedToUse")));
		player.sendMessage(ChatColor.GOLD + names.toString());
		return true;
	}
}
