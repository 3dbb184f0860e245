/*
 * Handles a player command that empties every dropper in a cube around the player and reports how
 * many items were removed. onCommand checks the sender type, the permission and the argument
 * count, and requires a numeric radius between 2 and the configured drmaxradius. getArenaBlocks
 * then builds the cube of locations, and clearDroppers walks it, using itemsInDropper and
 * getDropperAmount to total the removed items and the dropper count for one summary message. All
 * player-facing text comes from the plugin config reached through the static plugin field.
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
import org.bukkit.block.Dropper;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Droclear implements CommandExecutor{

	/**
	 * Set by the constructor and read by the static helpers for config text; being static, it
	 * holds whichever plugin instance was passed last.
	 */
	private static MainDox plugin;
	public Droclear(MainDox pl){
		Droclear.plugin = pl;
	}

	public boolean onCommand(final CommandSender sender, Command cmd, String label, final String[] args){

		if(!(sender instanceof Player)){
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("notPlayer")));
			return false;
		}

		final Player player=(Player)sender;

		if(!player.hasPermission("dispenserox.clear")){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("noPerm")));
			return false;
		}

		if(args.length > 1){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("tooManyArguments")));
			return false;
		}

		if(args.length < 1){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("notEnoughArguments")));
			return false;
		}

		// Rejects any argument containing a letter; other non-numeric text such as "2.5" or "-"
		// passes here and is handled by the parse below.
		if(args[0].matches(".*[a-zA-Z]+.*")){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("onlyNum")));
			return false;
		}

		int radius = 0;

		// If parsing fails, radius stays 0, so the minimum-radius check below refuses it with the
		// too-low message.
		try{
			radius = Integer.valueOf(args[0]);
		}catch(NumberFormatException e) {
			e.printStackTrace();
		}

		final int minradius = 2;
		final int maxradius = plugin.getConfig().getInt("drmaxradius");

		if(radius > maxradius){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("radiusTooHigh") + " " + ChatColor.GOLD + maxradius));
			return false;
		}

		if(radius < minradius){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("radiusTooLow") + ChatColor.GOLD + " 2"));
			return false;
		}


		clearDroppers(getArenaBlocks(player, radius),player);

		return true;
	}

	/**
	 * Returns every location of a cube with 2r+1 positions per side, centred on the player's
	 * exact, possibly fractional, position, in x, z, y order; radius 2 gives 5 × 5 × 5 = 125
	 * locations. The offsets keep the fractional part, so each location falls in the block that
	 * contains it.
	 */
	private static List<Location> getArenaBlocks(Player player, int radius){
		Location l = player.getLocation();
		World w = l.getWorld();
		double xCoord = l.getX(); //player x cord
		double yCoord = l.getY(); //player y cord
		double zCoord = l.getZ(); //player z cord
		List<Location> tempList = new ArrayList<Location>();
		for(int x=-radius; x<=radius; x++){
			for(int z=-radius; z<=radius; z++){
				for(int y=-radius; y<=radius; y++){
					tempList.add(new Location(w,xCoord+x,yCoord+y,zCoord+z));
				}
			}
		}
		return tempList;
	}

//count the droppers at the given locations
	private static int getDropperAmount(List<Location> locs, Player player){
		// Scans the whole list, so the result is the number of droppers in the area, not just the
		// ones seen so far.
		int amountOfDroppers = 0;
		for(Location l : locs){
			Block b = l.getWorld().getBlockAt(l);
			if(b.getType() == Material.DROPPER){
				amountOfDroppers++;
			}
		}
		return amountOfDroppers;
	}

	/**
	 * Empties each dropper in the list and reports once, after the last one: count rises per
	 * dropper, and the summary is sent when it equals the area total from getDropperAmount.
	 * Example: three droppers holding 10, 0 and 5 items give a message with 15 items and 3
	 * droppers.
	 */
	private static void clearDroppers(List<Location> locs, Player player){

		int count = 0;
		int droppers = 0;
		int totalItemsAllDro = 0;

		for(Location l : locs){
			Block b = l.getWorld().getBlockAt(l);

			if(b.getType() == Material.DROPPER){
				droppers++;
				Dropper d = (Dropper)b.getState();
				Inventory droInv = d.getInventory();


				// The area total is needed here to know when the last dropper has been reached.
				int DroAmount 			= getDropperAmount(locs,player);
				int itemInDropperTotal= itemsInDropper(droInv);


				if(DroAmount == 0){
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("noDroFound")));
					return;
				}

				// The item total was measured before this clear, so it records what was removed.
				if(itemInDropperTotal != 0){
					droInv.clear();
				}

				count++;
				totalItemsAllDro += itemInDropperTotal;

				if(count == DroAmount){
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("beenRemoved1") + ChatColor.LIGHT_PURPLE + " " +
							totalItemsAllDro + " " +
							ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("beenRemoved2")) + " " +
							ChatColor.LIGHT_PURPLE + DroAmount + " " +
							ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("beenRemoved4"))));
				}
			}
		}

		// Covers an area with no droppers, where the loop body never ran.
		if(droppers == 0){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("noDroFound")));
		}
	}

//calculate how much is in the dropper
	private static int itemsInDropper(Inventory droInv){

		// Sums the amount of each non-null slot; empty slots add nothing, and an inventory with no
		// slots yields 0.
		ItemStack[] stack = droInv.getContents();
		int itemInDropperTotal = 0;

		if(stack.length>0){
			for(ItemStack itemstack:stack){
				if(itemstack!=null){
					int amountOfCurrentStack = itemstack.getAmount();
					itemInDropperTotal += amountOfCurrentStack;
				}
			}
			return itemInDropperTotal;
		}
		return itemInDropperTotal;
	}
}
