/*
 * Answers /dreload by reading the plugin's config again from disk, for any sender that has the
 * reload permission.
 */
package com.syrato.dispenserox.commands;

import com.syrato.dispenserox.MainDox;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Reads config.yml from disk again, so that edits made by hand take effect.
 */
public class Dreload implements CommandExecutor {

	private static MainDox plugin;

	public Dreload(MainDox pl) {
		plugin = pl;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// There is no player check, so the console can reload too.
		if (!sender.hasPermission("dispenserox.reload")) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("noPerm")));
			return false;
		}

		// Every later getConfig() call sees the values on disk, for example a price edited by
		// hand.
		plugin.reloadConfig();
		sender.sendMessage(ChatColor.GREEN + "DispenseroX config reloaded");
		return true;
	}
}
