/*
 * Fires every dispenser that holds items in a cube around the player, optionally several times,
 * and charges a configured price. onCommand validates the sender, the permission, one or two
 * numeric arguments, a per-player cooldown, the volley count, the radius and the balance. It then
 * runs each volley through getArenaBlocks and igniteDispensers, with a one-second wait after each.
 * igniteDispensers reports back through the shared didwork flag, which decides whether the price
 * is withdrawn afterwards. Players with dispenserox.bypass skip the cooldown, the balance checks,
 * the charge and the cooldown recording.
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

public class Ddispens implements CommandExecutor {

	/**
	 * Maps a sender name to the millisecond time a non-bypass player last reached the end of
	 * onCommand. The map belongs to the single executor instance registered for /dispens.
	 */
	private HashMap<String,Long> cooldowns = new HashMap<String,Long>();

	private static MainDox plugin;
		
	public Ddispens(MainDox pl) {
		plugin = pl;
	}
	/**
	 * Static and shared by all players. onCommand sets it before the volleys, and igniteDispensers
	 * sets it to false when a volley finds no dispenser.
	 */
	public static boolean didwork =true;
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		int cooldownTime = plugin.getConfig().getInt("cooldowndispens");
		
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("notPlayer")));
			return false;
		}
		
		Player player = (Player) sender;
		
		if (!player.hasPermission("dispenserox.fire")) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("noPerm")));
			return false;
		}
		
		if(args.length > 2) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("tooManyArguments")));
			return false;
		}
		
		if(args.length < 1) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("notEnoughArguments")));
			return false;
		}

		if (args[0].matches(".*[a-zA-Z]+.*")) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("onlyNum")));
			return false;
		}

		
		if(!player.hasPermission("dispenserox.bypass")) {

				if (cooldowns.containsKey(sender.getName())) {
					// Whole seconds remaining, computed on truncated second values. Last use at
					// 10,500 ms, a cooldown of 5 s and now at 14,900 ms give (10 + 5) - 14 = 1, so
					// the command is refused with 1 second left.
					long secondsLeft = ((cooldowns.get(sender.getName())/1000)+cooldownTime) - (System.currentTimeMillis()/1000);
					if(secondsLeft>0) {
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("cantUse1")) + ChatColor.YELLOW +  " " +  secondsLeft + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("cantUse2")));
						return false;
					}
				}
		}

		int timeToDis = 0;
		// One argument means a single volley; a second argument sets the count, bounded by 1 and
		// maxtimesdispens.
		if(args.length < 2) {
			timeToDis = 1;
		} else {
			int maxtimesdispens = plugin.getConfig().getInt("maxtimesdispens");
			if (args[1].matches(".*[a-zA-Z]+.*")) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("onlyNum")));
				return false;
			}
			
			try {
				// A parse failure leaves timeToDis at 0, which is refused below like a negative count.
				timeToDis = Integer.valueOf(args[1]);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			
			if(timeToDis < 1) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("onlyNum")));
				return false;
			}
			
			if(timeToDis > maxtimesdispens) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("cantFireMore1")) + " "+  ChatColor.LIGHT_PURPLE + maxtimesdispens + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("cantFireMore2")));
				return false;
			}
		}
		
		
		int radius = 0;
		try {
			radius = Integer.valueOf(args[0]);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	
		int maxradius = plugin.getConfig().getInt("maxradiusdispens");
		// Checks the configured limit itself: with a maxradiusdispens above 20 the command refuses
		// every radius. Otherwise each volley covers at most 41^3 = 68,921 locations.
		if (maxradius > 20) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("maxRadTooHigh1")));
			return false;
		}
		
		if (radius > maxradius) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("radiusTooHigh") + " " + ChatColor.GOLD + maxradius));
			return false;
		}
		
		// Also catches negative values and a failed parse of the radius, which leaves it at 0.
		if (radius < 2) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("radiusTooLow") + ChatColor.GOLD+ " 2"));
			return false;
		}
		
		int pricedispens = plugin.getConfig().getInt("pricedispens");
		
		if(!player.hasPermission("dispenserox.bypass")) {
			Economy economy = MainDox.econ;
			// Pre-check only; the money is taken after firing, and the balance is checked again at
			// that point.
			float bal = (float) economy.getBalance(player);
			if (bal < pricedispens) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("notEnoughMoney")));
				return false;
			}
		}
		
		// Reset before the volleys because the flag is static and keeps the last command's result.
		// Any volley that finds no dispenser turns it false for the rest of this command.
		didwork = true;
		for(int i = 0; i < timeToDis; i++) {
			List<Location> locs = getArenaBlocks(player, radius);
			igniteDispensers(locs, player);
			// Runs after each volley, so n volleys hold the thread for about n seconds before the
			// confirmation below is sent.
			waits();
		}
			
		
		// Sent even when a volley found no dispenser.
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("disFired")));
		
		// No charge when any volley found no dispenser. Otherwise the balance is rechecked and the
		// price withdrawn, and a failed second check returns before the cooldown is recorded.
		if(!player.hasPermission("dispenserox.bypass") && didwork==true) {
			Economy economy = MainDox.econ;
	        float bal = (float) economy.getBalance(player);
	        if (bal < pricedispens) {
	        	player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("notEnoughMoney")));
	        	return false;
	        }
	        EconomyResponse e = economy.withdrawPlayer(player,pricedispens);
	        String currencyname =plugin.getConfig().getString("currencyname");
	        // The confirmation is skipped for a zero price or a failed transaction; the currency
	        // name is printed directly before the amount.
	        if (pricedispens!=0) {
	        	if (e.transactionSuccess()) {
	        		player.sendMessage(ChatColor.GREEN + currencyname + pricedispens + " "+  ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("moneyRemoved")));
	        	}
	        }
	
		}
        
		if(!player.hasPermission("dispenserox.bypass")) {
			// Recorded even when no dispenser fired, so the cooldown still applies to a command
			// that charged nothing.
			cooldowns.put(sender.getName(), System.currentTimeMillis());
		}

    return true;
	}

 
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
 
	private static void igniteDispensers(List<Location> locs, Player player) {
		// Counts the dispensers first, so an area without any sends noDisFound and clears didwork
		// before any block is touched.
		int DisAmount = getDispenserAmount(locs, player);
		if (DisAmount == 0) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("noDisFound")));
			didwork=false;
			return;
		}
	
		for (Location l : locs) {
			Block b = l.getWorld().getBlockAt(l);
			if (b.getType() == Material.DISPENSER) {
				Dispenser d = (Dispenser) b.getState();
				Inventory disInv = d.getInventory();
				int itemInDispenserTotal = itemsInDispenser(disInv);
		
		
				// Only dispensers holding items are fired, with d.dispense() called once per
				// stocked dispenser in each volley.
				if (itemInDispenserTotal != 0) {
					d.dispense();
				}
			
			}
		}
		
	

	}
		
	
	/**
	 * Same slot sum as in Dclear: null slots are skipped and an inventory with no stacks totals 0.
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

	// Busy-waits for one second between volleys
	public static void waits() {
		long waitTime = 1000;
		long start = System.currentTimeMillis();
		while (System.currentTimeMillis() - start < waitTime);
		
	}
}
