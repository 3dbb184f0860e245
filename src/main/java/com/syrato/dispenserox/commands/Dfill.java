/*
 * Handles /dfill: a player names an item, a radius and an amount, and every dispenser in the cube
 * of blocks around them receives that many of the item, taken from the player's inventory unless
 * they are in creative mode. onCommand checks sender, permission, argument shape, cooldown, the
 * config's allowed item IDs, radius and amount limits and balance, then passes the locations from
 * getArenaBlocks to fillDispensers. fillDispensers reports through the static didwork flag, which
 * onCommand resets before the call and reads afterwards to decide whether to withdraw the fill
 * price. A per-instance map keyed by player name enforces the cooldown for players without bypass
 * permission.
 */
package com.syrato.dispenserox.commands;

import com.syrato.dispenserox.MainDox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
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

public class Dfill implements CommandExecutor {
	/**
	 * Player name to the System.currentTimeMillis() of that player's last /dfill that reached the
	 * end; entries are only written, never removed.
	 */
	private HashMap<String, Long> cooldowns = new HashMap<String, Long>();
	private MainDox plugin;
    public Dfill(MainDox pl) {
        this.plugin = pl;
    }
    
    /**
     * Static, so one flag is shared by every Dfill instance; fillDispensers sets it false when it
     * aborts or finds no dispenser, and onCommand charges only while it is true.
     */
    public static boolean didwork = true;
    
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Read from the config on every call rather than cached, in whole seconds.
		final int cooldownTime = plugin.getConfig().getInt("cooldownfill");
		// Check if sender is a player
		if(!(sender instanceof Player)){
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("notPlayer")));
			// Returning false makes Bukkit also show the command's usage text, on top of the
			// message just sent.
			return false;
		}
		Player player = (Player)sender;

		// Check if player has permission
		if(!(player.hasPermission("dispenserox.fill"))){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("noPerm")));
			return false;
		}
		
		
		// Check amount of arguments
		if (args.length > 3){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("tooManyArguments")));
			return false;
		}

		// Check to see if enough arguments
		if (args.length < 3){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("notEnoughArguments")));
			return false;
		}
		
		// Check for correct arguments
		if(args[0].matches(".*[a-zA-Z]+.*")){
		} else {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("onlyLet") + 
					ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("example")) + ChatColor.LIGHT_PURPLE + " /dfill arrow 10 5"));
			return false;
		}

		if(args[1].matches(".*[a-zA-Z]+.*")){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("onlyNum") + 
					ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("example")) + ChatColor.LIGHT_PURPLE + " /dfill arrow 10 5"));
			return false;
		}
		if(args[2].matches(".*[a-zA-Z]+.*")){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("onlyNum") + 
					ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("example")) + ChatColor.LIGHT_PURPLE + " /dfill arrow 10 5"));
			return false;
		}
		
		
		// Check if user can use command
		if(!player.hasPermission("dispenserox.bypass")){	// Check if player has bypass permission
			if(cooldowns.containsKey(sender.getName())){
				// Whole-second remainder of the cooldown: a run stamped at 50000 ms with a
				// cooldown of 20 checked at 60000 ms gives 50 + 20 - 60 = 10 seconds left.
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

		
		// Arguments to material compatible
		Material item = Material.getMaterial(args[0].toUpperCase());
		// A parse failure only prints a stack trace and leaves 0, which the radius < 2 or amount <
		// 1 check then rejects, so "2.5" ends in a message rather than an exception.
		int radius = 0, amountPerDispenser = 0;
		try {
			radius = Integer.valueOf(args[1]);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		try {
			amountPerDispenser = Integer.valueOf(args[2]);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		// If material is not found
			if (item == null) {							
				// getMaterial matched args[0] upper-cased against enum constant names, so "arrow"
				// finds ARROW, while a name lacking the underscores of the constant finds nothing,
				// hence the underscore hint.
				player.sendMessage(ChatColor.RED + "Item " + ChatColor.GOLD + args[0] + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("notFound")));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("useUnderscoreInstead")));
				return false;
		}
		
		// Check if ID is allowed to refill by checking config file
			
			List<Integer> allowedToDispenseID = plugin.getConfig().getIntegerList("allowed to use");
			// The config stores numeric item IDs; each is mapped to a Material and compared with
			// the requested one, so an empty or missing list rejects every item.
			boolean isfound = false;
			
			for (Integer id : allowedToDispenseID) {
				Material mat = Material.getMaterial(id);
				if (mat == item) {
					isfound = true;
				}
				
			} if (isfound == false) {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("itemNotAllowed")) + " " + ChatColor.GOLD + args[0]);
					return false;
			}
			
			
		
		
		
		
		
		// Get maxradius
		int maxradius = plugin.getConfig().getInt("maxradius");	
		// Get maxfill
		int maxfill = plugin.getConfig().getInt("maxfill");	
		// Get item price for filling
		int pricefill = plugin.getConfig().getInt("pricefill");	
		
		//Check radius
		if (radius > maxradius){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("radiusTooHigh") + " "
					+ ChatColor.GOLD + maxradius));
			return false;
		}
		
		// Accepted radius is 2 to maxradius inclusive; if maxradius is below 2, every radius is
		// rejected.
		if (radius < 2){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("radiusTooLow") + ChatColor.GOLD + " 2"));
			return false;
		}
		
		//Check amount
		if (amountPerDispenser < 1) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("onlyNum") + 
					ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("example")) + ChatColor.LIGHT_PURPLE + " /dfill arrow 10 5"));
			return false;
		}
		
		// Amount must be 1 to maxfill inclusive per dispenser.
		if (amountPerDispenser > maxfill) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("tooManyItemsAtOnce")));
			return false;
		}
		
		// Check balance before filling
		if (!player.hasPermission("dispenserox.bypass") && MainDox.econ.getBalance(player) < pricefill) {
			// The balance is checked here before any item moves, and again after the fill, since
			// the price is only withdrawn once the fill succeeded.
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("notEnoughMoney")));
			return false;
		}
		
		// Reset the result flag of the previous run
		didwork = true;
		// A false didwork afterwards skips the charge, but the cooldown below is still recorded.
		fillDispensers(getArenaBlocks(player, radius), player, amountPerDispenser, item);
		
		if(!player.hasPermission("dispenserox.bypass") && (didwork == true)){	// Check if player has bypass permission
			Economy economy = MainDox.econ;
			float bal = (float) economy.getBalance(player);
						
			// If the balance fell under the price during the fill, this returns false without
			// charging and without recording a cooldown.
			if (bal < pricefill){
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("notEnoughMoney")));	
				return false;
			
			} else {
					EconomyResponse e = economy.withdrawPlayer(player, pricefill);
						String currencyname = plugin.getConfig().getString("currencyname");
 							
 						// withdrawPlayer runs even for a price of 0; the confirmation, the
 						// currency name followed directly by the amount (e.g. "$" and 10 give
 						// "$10"), is sent only for a non-zero price that Vault reports as
 						// successful.
 						if (pricefill != 0 && e.transactionSuccess()) {
 							player.sendMessage(
 									ChatColor.GREEN + currencyname + pricefill + " " 
 									+ ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("moneyRemoved")));
 							}
 				
					}	
			}
			
		// Reached on every path past validation except the failed second balance check, including
		// a fill that found no dispensers.
		if(!player.hasPermission("dispenserox.bypass"))	// Cooldown only applies to players without bypass permission
		cooldowns.put(sender.getName(), System.currentTimeMillis());

		return true;
	}
	
	 	// GETS ALL BLOCKS IN PLAYERS SELECTED RADIUS
		private static List<Location> getArenaBlocks(Player player, int radius){
			// Offsets from -radius to radius on each axis around the player's exact position give
			// (2*radius+1)^3 locations, e.g. radius 2 gives 5*5*5 = 125; getBlockAt later resolves
			// each to the block containing it.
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
		
	 	// COUNTS ALL DISPENSERS
		
		private static int getDispenserAmount(List<Location> locs, Player player){
			// Counts dispensers over the whole list; fillDispensers uses this to size the total
			// item need and the success message.
			int amountOfDispensers = 0;
			for (Location l:locs){
				Block b = l.getWorld().getBlockAt(l);
				if(b.getType() == Material.DISPENSER){
					amountOfDispensers++;					
				}	
			}
			return amountOfDispensers;
		}
	 
	 	// FILL ALL DISPENSERS IN SELECTED AREA
		private void fillDispensers(List<Location> locs, Player player, int amountPerDispenser, Material item) {
			Inventory inv = player.getInventory();
			// Counted once before the loop and never recounted, so the leftover for each dispenser
			// is derived from this starting figure.
			int itemInInventoryTotal = itemsInInventory(inv, item);

			int dispensers = 0;
			for (Location l : locs) {
				Block b = l.getWorld().getBlockAt(l);

				if (b.getType() == Material.DISPENSER) {
					Dispenser d = (Dispenser) b.getState();
					Inventory disInv = d.getInventory();
					
					dispensers++;
					int itemInDispenserTotal = 0;
					// Recounted for each dispenser found, so totalItemNeeded always covers the
					// whole area, e.g. 3 dispensers at 5 each need 15.
					int DisAmount = getDispenserAmount(locs, player);
					int totalItemNeeded = DisAmount * amountPerDispenser;
					itemInDispenserTotal = itemsInDispenser(disInv, item);
					// What should remain in the player's inventory after the dispensers filled so
					// far: 64 arrows at 5 per dispenser leave 59 after the first and 54 after the
					// second.
					int leftover = itemInInventoryTotal-dispensers*amountPerDispenser;
					// New total of the item in this dispenser: 3 arrows already inside plus 5
					// gives one stack of 8 that replaces them.
					int toAddInDis = itemInDispenserTotal+amountPerDispenser;
					ItemStack fillDis1 = new ItemStack(item, amountPerDispenser);
					ItemStack fillDis2 = new ItemStack(item, toAddInDis);

					
					
					// Check gamemode - in creative, fill dispensers even if not enough items
					GameMode gamemode = player.getGameMode();
					// Outside creative, the whole-area need is compared with the starting total,
					// e.g. 15 needed against 12 held stops at the first dispenser, sets didwork
					// false and skips the summary message.
					if (gamemode != GameMode.CREATIVE){	
						if (totalItemNeeded > itemInInventoryTotal){
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("notEnoughItems1")));
							didwork = false;
							return;
						}		
					}
					
					// Check if enough room in disp
					if (disInv.firstEmpty() == -1){
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("noRoom1")));
							didwork = false;
							return;
					}
					
					// DispInv has item
					if (itemInDispenserTotal > 0){
						// remove(Material) clears every stack of the item so the single re-added
						// stack of toAddInDis carries the combined count.
						disInv.remove(item);
						disInv.addItem(fillDis2);
					} else {
						disInv.addItem(fillDis1);						
					}
					
					
					// Remove used items from inv
					if (gamemode != GameMode.CREATIVE) {
						// Rather than subtracting, every stack of the item is removed and one
						// stack of leftover is added back; a leftover of 0 or less adds nothing.
						inv.remove(item);
						if (leftover > 0){
							ItemStack itemleftover = new ItemStack(item, leftover);
							inv.addItem(itemleftover);
						}	
					}
					
				}
			}
			
				// The reported figures come from the whole area, dispensers times the
				// per-dispenser amount, e.g. 3 and 5 report 15 items.
				int disAmount = getDispenserAmount(locs, player);
				int totalitems = disAmount * amountPerDispenser;
			
			// Report filled dispensers, or that none were found
				if (dispensers > 0) player.sendMessage(
						ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("beenFilled1")) + " "
						+ ChatColor.LIGHT_PURPLE + disAmount + " " + ChatColor.translateAlternateColorCodes('&', 
						plugin.getConfig().getString("beenFilled2")) +  " " +  
						ChatColor.LIGHT_PURPLE + totalitems + " " + ChatColor.translateAlternateColorCodes('&', 
						plugin.getConfig().getString("beenFilled3")));
				else player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("noDisFound")));
				// No dispenser in range: nothing was filled, so nothing is charged
				if (dispensers == 0) didwork = false;
		}
		
	 		// Gets all items in inventory of specific id
			private static int itemsInInventory(Inventory inv, Material item){ 
				// Sums the amounts of every non-null slot whose type equals item; empty slots come
				// back as null from getContents().
				ItemStack[] stack = inv.getContents();
				int itemInInventoryTotal = 0;
				if(stack.length > 0){
					for (ItemStack itemstack : stack){
						if(itemstack != null){
							if (itemstack.getType() == item){	//get full stack amount of current Inventory and add to counter
								int amountOfCurrentStack = itemstack.getAmount();
								itemInInventoryTotal = itemInInventoryTotal + amountOfCurrentStack;
							}
						}
					}
				}
				return itemInInventoryTotal;
			}
			/**
			 * Same count as itemsInInventory, applied to a dispenser so existing items can be
			 * merged with the new ones.
			 */
			private static int itemsInDispenser(Inventory disInv, Material item){ 
				ItemStack[] stack = disInv.getContents();
				int itemInDispenserTotal = 0;
				if(stack.length > 0){
					for (ItemStack itemstack : stack){
						if(itemstack != null){
							if (itemstack.getType() == item){	//get full stack amount of current Inventory and add to counter
								int amountOfCurrentStack = itemstack.getAmount();
								itemInDispenserTotal = itemInDispenserTotal + amountOfCurrentStack;
							}
						}
					}
				}
				return itemInDispenserTotal;
			}
			
			
			
}
