/*
 * Handles /dremove: a player gives a radius, and every dispenser in the cube of blocks around them
 * is emptied into the player's inventory. onCommand checks sender, permission, one letter-free
 * argument, cooldown, radius limits and balance, then passes the locations from getArenaBlocks to
 * emptyDispensers. emptyDispensers reports through the static didwork flag, which decides whether
 * the removal price is withdrawn, and a per-instance map keyed by player name records each run
 * that reaches the end to enforce the cooldown for players without bypass permission.
 */
package com.syrato.dispenserox.commands;

import com.syrato.dispenserox.MainDox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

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

public class Dremove implements CommandExecutor {
	private HashMap<String, Long> cooldowns = new HashMap<String, Long>();
	/**
	 * Static, so all instances share the plugin set by the latest constructor call; the static
	 * emptyDispensers reads its messages through it.
	 */
	private static MainDox plugin;
    public Dremove(MainDox pl) {
        this.plugin = pl;
    }
    /**
     * Shared by every Dremove instance; reset to true before each run and set false only when no
     * dispenser is found.
     */
    public static boolean didwork = true;

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		final int cooldownTime = plugin.getConfig().getInt("cooldownremove");
		// Check if sender is a player
		if(!(sender instanceof Player)){
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("notPlayer")));
			return false;
		}
		Player player = (Player)sender;

		// Check if player has permission
		if(!(player.hasPermission("dispenserox.remove"))){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("noPerm")));
			return false;
		}
		
		// Check amount of arguments
		if (args.length > 1){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("tooManyArguments")));
			return false;
		}

		// Check to see if enough arguments
		if (args.length < 1){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("notEnoughArguments")));
			return false;
		}
		
		// Check for correct arguments
		if(args[0].matches(".*[a-zA-Z]+.*")){
			// A radius such as "2.5" has no letter, passes this check, fails parsing below and
			// stays 0, which the radius < 2 check rejects.
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("onlyNum")));
			return false;
		}		
		
		// Check if user can use command
		if(!player.hasPermission("dispenserox.bypass")){	// Check if player has bypass permission
			if(cooldowns.containsKey(sender.getName())){
				// Remaining whole seconds: stamped at 100000 ms with a cooldown of 30 and checked
				// at 120000 ms gives 100 + 30 - 120 = 10.
				long secondsLeft = ((cooldowns.get(sender.getName())/1000)+cooldownTime) - (System.currentTimeMillis() / 1000);
				if(secondsLeft > 0){
					// Still cooling down
					player.sendMessage(
							ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("cantUse1")) + 
							ChatColor.YELLOW + " " + secondsLeft + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("cantUse2")));
					return false;
				}
			}
		}
	
		
		// Get maxradius
			int maxradius = plugin.getConfig().getInt("maxradius");	
		// Args to int	
			int radius = 0;
			try {
				radius = Integer.valueOf(args[0]);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		//Check radius
			if (radius > maxradius) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("radiusTooHigh") + " "
					+ ChatColor.GOLD + maxradius));
				return false;
			}		
			if (radius < 2) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("radiusTooLow") + ChatColor.GOLD + " 2"));
				return false;
			}
			
		// Get item price for emptying
			int priceremove = plugin.getConfig().getInt("priceremove");	
			
		// Check balance before emptying
			if (!player.hasPermission("dispenserox.bypass") && MainDox.econ.getBalance(player) < priceremove) {
				// Checked before anything is moved; the balance is checked again after emptying.
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("notEnoughMoney")));
				return false;
			}
			
		// Empty dispensers		
			didwork = true;
			// getArenaBlocks returns (2*radius+1)^3 locations, e.g. radius 3 gives 343.
			emptyDispensers(getArenaBlocks(player, radius), player);
			
			if(!player.hasPermission("dispenserox.bypass") && (didwork == true)){	// Check if player has bypass permission
				Economy economy = MainDox.econ;
				float bal = (float) economy.getBalance(player);
				
			// If the balance dropped under the price meanwhile, this returns false without
			// charging or recording a cooldown.
			if (bal < priceremove){
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("notEnoughMoney")));	
				return false;
			
			} else {
			
			EconomyResponse e = economy.withdrawPlayer(player, priceremove);
				String currencyname = plugin.getConfig().getString("currencyname");
					 							
					 // The confirmation goes out only for a non-zero price that Vault reports as
					 // withdrawn.
					 if (priceremove != 0 && e.transactionSuccess()) {
						 player.sendMessage(
							ChatColor.GREEN + currencyname + priceremove + " " 
							+ ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("moneyRemoved")));
					 		}
 				
					}	
			}
		
		
		// Recorded after every run past validation except the failed second balance check,
		// including one that found no dispensers.
		if(!player.hasPermission("dispenserox.bypass"))	// Cooldown only applies to players without bypass permission
		cooldowns.put(sender.getName(), System.currentTimeMillis());
				
		return true;
	}
	
	 	// GETS ALL BLOCKS IN PLAYERS SELECTED RADIUS
		private static List<Location> getArenaBlocks(Player player, int radius){
			Location l = player.getLocation();
			World w = l.getWorld();
			double xCoord = l.getX();
			double yCoord = l.getY();
			double zCoord = l.getZ();
			List<Location> tempList = new ArrayList<Location>();
			for(int x = -radius; x <= radius; x++) {
				for(int z = -radius; z <= radius; z++) {
					for(int y = -radius; y <= radius; y++){
						tempList.add(new Location(w, xCoord+x, yCoord+y, zCoord+z));
					}
				}
			}
			return tempList;
		}
		
	 	// EMPTY ALL DISPENSERS IN SELECTED AREA INTO PLAYER INVENTORY
		private static void emptyDispensers(List<Location> locs, Player player) {
			Inventory inv = player.getInventory();
			int dispensers = 0;
			for (Location l : locs) {
				Block b = l.getWorld().getBlockAt(l);

				if (b.getType() == Material.DISPENSER) {
					dispensers++;
					Dispenser d = (Dispenser) b.getState();
					Inventory disInv = d.getInventory();
					// Each non-null stack is cloned into the array slot given by a count of
					// non-null stacks seen so far, taken out of the dispenser with
					// remove(ItemStack), which matches type and amount, and added to the player's
					// inventory.
					ItemStack[] itemstack = disInv.getContents();
					
					int i = 0;
					for (ItemStack stack1 : itemstack){
						if (stack1 != null){

							itemstack[i] = stack1.clone();
						
							// Check if enough room in inv
							if (inv.firstEmpty() == -1){
								// Stops at the first stack met while the player's inventory has no
								// empty slot, leaving that stack and the rest in place and
								// skipping the summary.
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("notEnoughInvSpace")));
									return;
								}
							
							if (itemstack[i] != null) {
								disInv.remove(itemstack[i]);
								inv.addItem(itemstack[i]);
							} 	
							i = i + 1;
						}}
					}		
				}
					// No dispenser anywhere in the cube: didwork false keeps onCommand from
					// charging.
					if (dispensers == 0){
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("noDisFound")));
						didwork = false;
						return;
					}
					// Reports the number of dispensers visited.
					player.sendMessage(
						ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("itemsRemoved1")) + " "
						+ ChatColor.LIGHT_PURPLE + dispensers + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("itemsRemoved2")));
			}
}
