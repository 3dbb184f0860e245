/*
 * Handles a radius-based command that empties every dispenser in a cube around the player.
 * onCommand checks that the sender is a player with dispenserox.clear and takes exactly one
 * numeric radius, bounded by 2 and the configured maxradius. It then builds the cube's locations
 * with getArenaBlocks and hands them to clearDispensers. clearDispensers clears each dispenser's
 * inventory and sends either one summary of items removed and dispensers found, or a not-found
 * message. All player-facing text comes from config keys.
 */
package com.syrato.dispenserox.commands;

import com.syrato.dispenserox.MainDox;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Dispenser;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Dclear implements CommandExecutor {


	/**
	 * Static, so each construction overwrites it; the static helpers below read their messages
	 * through it.
	 */
	private static MainDox plugin;

	public Dclear(MainDox pl) {
		plugin = pl;
	}

	

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		
	
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("notPlayer")));
			return false;
		}
		
		Player player = (Player) sender;
		
		if (!player.hasPermission("dispenserox.clear")) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("noPerm")));
			return false;
		}
		
		if(args.length > 1) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("tooManyArguments")));
			return false;
		}

		if(args.length < 1) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("notEnoughArguments")));
			return false;
		}
		

		// Rejects only arguments that contain letters. Inputs such as "-3" or "1.5" pass here and
		// are caught by the parse or the range checks below.
		if (args[0].matches(".*[a-zA-Z]+.*")) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("onlyNum")));
			return false;
		}
		
		
		// A parse failure such as "1.5" leaves radius at 0, which the radius < 2 check then
		// refuses.
		int radius = 0;
		try {
			radius = Integer.valueOf(args[0]);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		int maxradius = plugin.getConfig().getInt("maxradius");

		if (radius > maxradius) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("radiusTooHigh") + " " + ChatColor.GOLD + maxradius));
			return false;
		}
		
		if (radius < 2) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("radiusTooLow") + ChatColor.GOLD + " 2"));
			return false;
		}

		List<Location> locs = getArenaBlocks(player, radius);
		clearDispensers(locs, player);



		return true;
	}
 
	/**
	 * Builds a cube of (2r+1)^3 locations centred on the player's exact position; radius 2 gives
	 * 125 locations. getBlockAt later maps each location to the block containing it.
	 */
	private static List<Location> getArenaBlocks(Player player, int radius) {
		Location l = player.getLocation();
		World w = l.getWorld();
		double xCoord = l.getX();
		double yCoord = l.getY();
		double zCoord = l.getZ();
		List<Location> tempList = new ArrayList<Location>();
		for (int x = -radius; x <= radius; ++x) {
			for (int z = -radius; z <= radius; ++z) {
				for (int y = -radius; y <= radius; ++y) {
					tempList.add(new Location(w, xCoord + x, yCoord + y, zCoord + z));
				}
			}
		}
		return tempList;
	}
	
	private static int getDispenserAmount(List<Location> locs, Player player) {
		int amountOfDispensers = 0;
		
		
		for (Location l : locs) {
			Block b = l.getWorld().getBlockAt(l);
			if (b.getType() == Material.DISPENSER) {
				++amountOfDispensers;
			}
		}
		
		return amountOfDispensers;
	}
 
	private static void clearDispensers(List<Location> locs, Player player) {
		int count = 0;
		int dispensers = 0;
		int totalItemsAllDis = 0;

		for (Location l : locs) {
			Block b = l.getWorld().getBlockAt(l);
			if (b.getType() == Material.DISPENSER) {
				++dispensers;
				Dispenser d = (Dispenser) b.getState();
				Inventory disInv = d.getInventory();
				// Recounted for each dispenser found, so that the summary fires exactly when count
				// reaches the total.
				int DisAmount = getDispenserAmount(locs, player);
				int itemInDispenserTotal = itemsInDispenser(disInv);
				
				if (itemInDispenserTotal != 0) {
					disInv.clear();
				}
				
				++count;
				totalItemsAllDis += itemInDispenserTotal;
				// Sends the summary once, at the last dispenser. With three dispensers holding 5,
				// 0 and 64 items, count reaches 3 on the third one and the message reports 69
				// items from 3 dispensers; empty dispensers still count.
				if (count == DisAmount) {		
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("beenRemoved1") + ChatColor.LIGHT_PURPLE + " " + totalItemsAllDis + " "+  ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("beenRemoved2")) + " " + ChatColor.LIGHT_PURPLE + DisAmount + " " +   ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("beenRemoved3"))));
				}
				
				
			} 
		}
		if (dispensers==0) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("noDisFound")));
		}
	
	}

			
	/**
	 * Sums getAmount over the non-null slots, so an inventory with only null slots totals 0.
	 */
	private static int itemsInDispenser(Inventory disInv) {
		ItemStack[] stack = disInv.getContents();
		int itemInDispenserTotal = 0;
		if (stack.length > 0) {
			for (ItemStack itemstack : stack) {
				if (itemstack != null) {
					int amountOfCurrentStack = itemstack.getAmount();
					itemInDispenserTotal += amountOfCurrentStack;
				}
			}
			return itemInDispenserTotal;
		}
		return itemInDispenserTotal;
	}

}
