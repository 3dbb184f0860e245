/*
 * Runs the dropper fill command: it checks the sender, permission, argument count, cooldown, item
 * name, radius, amount and balance, then puts the named material into every dropper in a cube
 * around the player. onCommand builds the cube with getArenaBlocks and hands it to fillDroppers.
 * fillDroppers uses getDropperAmount, itemsInInventory and itemsInDropper for its counts, and
 * outside creative mode it takes the items from the player's inventory. fillDroppers reports
 * through the static didwork flag, which onCommand reads right after the call to decide whether to
 * withdraw the configured price; onCommand then records a cooldown for players without the bypass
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
import org.bukkit.block.Dropper;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Drofill implements CommandExecutor {

	  
	/**
	 * Maps a sender name to the System.currentTimeMillis() value of their last use that reached
	 * the end of onCommand; entries are only written for players without dispenserox.bypass.
	 */
	private HashMap<String, Long> cooldowns = new HashMap<String, Long>();
	  
	/**
	 * Static so the static helper fillDroppers can read config messages; it holds whatever
	 * instance the most recent constructor call passed in.
	 */
	private static MainDox plugin;

	public Drofill( MainDox pl ) {
		this.plugin = pl;
	}
	// Set to false by fillDroppers when the fill was aborted or found no dropper, so no money is taken
	public static boolean didwork = true;
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Limits and price are read from the config on every call, so edits to the loaded config
		// apply to the next command.
		int cooldownTime = this.plugin.getConfig().getInt("drcooldownfill");
		
		int maxradius = this.plugin.getConfig().getInt("drmaxradius");
		int maxfill = this.plugin.getConfig().getInt("drmaxfill");
		int pricefill = this.plugin.getConfig().getInt("drpricefill");


		if(!(sender instanceof Player)){
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',this.plugin.getConfig().getString("notPlayer")));
			return false;
		}
		Player player = (Player)sender;
		if(!player.hasPermission("dispenserox.fill")){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("noPerm")));
			return false;
		}
		if(args.length > 3 ) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',this.plugin.getConfig().getString("tooManyArguments")));
			return false;
		}
		if(args.length < 3 ) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',this.plugin.getConfig().getString("notEnoughArguments")));
			return false;
		}
		// These three letter checks only send a usage hint and do not stop the command; the
		// parsing and range checks below decide whether it goes on.
		if(!args[0].matches(".*[a-zA-Z]+.*")) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("onlyLet") + ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("example"))+ChatColor.LIGHT_PURPLE+" /dfill arrow 10 5"));
		}
		if(args[1].matches(".*[a-zA-Z]+.*"))
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("onlyNum")+ ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("example")) +ChatColor.LIGHT_PURPLE+" /dfill arrow 10 5"));

		if(args[2].matches(".*[a-zA-Z]+.*"))
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("onlyNum") + ChatColor.translateAlternateColorCodes('&',this.plugin.getConfig().getString("example")) +  ChatColor.LIGHT_PURPLE+" /dfill arrow 10 5"));
			
		if(!player.hasPermission("dispenserox.bypass") && this.cooldowns.containsKey(sender.getName())) {
			// Both times are truncated to whole seconds before comparing; for example, a use
			// stored at 100000 ms with a cooldown of 30 and a current time of 120500 ms gives 100
			// + 30 - 120 = 10 seconds left.
			long secondsLeft = this.cooldowns.get(sender.getName())/1000 + cooldownTime - System.currentTimeMillis() / 1000;
			if(secondsLeft>0) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("cantUse1")) + ChatColor.YELLOW + " " + secondsLeft + " " + ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("cantUse2")));
				return false;

			}
		}
				
		 Material item = null;
		 try{
	     // Upper-casing lets a name such as "arrow" match ARROW; an unknown name yields null,
	     // which is rejected at the item check below.
	     item = Material.getMaterial(args[0].toUpperCase());
		 }catch(Exception e){
        	e.printStackTrace();
         }
		 
		 int radius = 0;
		 try{
		 // A non-numeric radius leaves 0 here, and the later radius < 2 check rejects it.
		 radius = Integer.valueOf(args[1]);
		 }catch(NumberFormatException e){
		        	e.printStackTrace();
		 }
		 int amountPerDropper = 0;
		 try{
		 // A non-numeric amount leaves 0 here, and the later amount < 1 check rejects it.
		 amountPerDropper = Integer.valueOf(args[2]);
		 }catch(NumberFormatException e2){
		        	e2.printStackTrace();
		 }
			if(item ==null) {
				player.sendMessage(ChatColor.RED + "Item " + ChatColor.GOLD + args[0] + ChatColor.translateAlternateColorCodes('&' , this.plugin.getConfig().getString("notFound")));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("useUnderscoreInstead")));
				return false;
				}

			if(radius > maxradius) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("radiusTooHigh") + " " + ChatColor.GOLD + maxradius));
				return false;
			}
			if(radius < 2) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("radiusTooLow") + ChatColor.GOLD + " 2"));
				return false;
			}
			if(amountPerDropper > maxfill) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("tooManyItemsAtOnce")));
				return false;
			}
			if(amountPerDropper < 1) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("tooLessItems")));
				return false;
			}
			if(!player.hasPermission("dispenserox.bypass")) {
				// The balance is only checked here; the price is withdrawn after the fill, and
				// only when it succeeded.
				float bal = (float) MainDox.econ.getBalance(player);
				if(bal<pricefill) {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',this.plugin.getConfig().getString("notEnoughMoney")));
					return false;
				}
			}
			// fillDroppers sets the static didwork flag, which the next condition reads, so the
			// two statements must stay in this order.
			fillDroppers(getArenaBlocks(player, radius), player, amountPerDropper, item);
			if(!player.hasPermission("dispenserox.bypass") && (didwork == true)) {
				Economy economy = MainDox.econ;
				
				EconomyResponse e = economy.withdrawPlayer(player, pricefill);
				String currencyname = this.plugin.getConfig().getString("currencyname");
								    // The confirmation message is sent only for a nonzero price
								    // and a successful withdrawal.
								    if(pricefill != 0) {
								    	if (e.transactionSuccess())
								           player.sendMessage(ChatColor.GREEN + currencyname + pricefill + " " + ChatColor.translateAlternateColorCodes('&',this.plugin.getConfig().getString("moneyRemoved")));
								            
								     }

			}
				if(!player.hasPermission("dispenserox.bypass")) {
					// The cooldown is stored whenever the command gets this far, even when didwork
					// is false.
					this.cooldowns.put(sender.getName(), System.currentTimeMillis());
			}
		return true;
	}

	
	/**
	 * Returns (2r+1)^3 locations offset by whole blocks from the player's exact position, for
	 * example 125 for radius 2; it also returns non-dropper positions, and the callers filter by
	 * block type.
	 */
	private static List<Location> getArenaBlocks(Player player, int radius){
		Location l = player.getLocation();

		World w = l.getWorld();
		double xCoord = l.getX();
		double yCoord = l.getY();
	    double zCoord = l.getZ();
		
	    List<Location> tempList = new ArrayList<Location>();
		for (int x = -radius; x <= radius; x++){
			for (int z = -radius; z <= radius; z++){
				for (int y = -radius; y <= radius; y++){
					tempList.add(new Location(w , xCoord + x, yCoord + y, zCoord + z));
				}
			}
		}
		return tempList;
	}
	/**
	 * Rescans every location in the list, so each call costs one block lookup per location.
	 */
	private static int getDropperAmount(List<Location> locs, Player player){
		
		int amountOfDroppers = 0;
		for(Location l : locs){
			Block b = l.getWorld().getBlockAt(l);
			if (b.getType() == Material.DROPPER) {
				amountOfDroppers++;	
			}			
		}	
		return amountOfDroppers;
	}
	private static void fillDroppers(List<Location> locs, Player player, int amountPerDropper, Material item)	{	
		// Reset at the start so a false value left by an earlier run does not block this run's
		// charge.
		didwork = true;
		Inventory inv = player.getInventory();
		// Counted once before the loop; each later leftover value is derived from this starting
		// total.
		int itemInInventoryTotal = itemsInInventory(inv, item);	
	 	 int droppers = 0;
		 for(Location l : locs){
			Block b = l.getWorld().getBlockAt(l);
			if (b.getType() == Material.DROPPER) {
				Dropper d = (Dropper)b.getState();
				Inventory droInv = d.getInventory();
				
				droppers++;
				int DroAmount = getDropperAmount(locs, player);
				// Needs items for every dropper in range, not just the remaining ones; with 3
				// droppers and 10 per dropper it requires 30.
				int totalItemNeeded = DroAmount*amountPerDropper;				
				int itemInDropperTotal = itemsInDropper(droInv, item);
			    // Example: 64 arrows, 10 per dropper, at the second dropper gives 64 - 20 = 44.
			    int leftover = itemInInventoryTotal - droppers*amountPerDropper;
			    // If the dropper already holds 3 of the item and 5 are added, this makes a single
			    // stack of 8.
			    int toAddInDro = itemInDropperTotal + amountPerDropper;
				ItemStack fillDro1 = new ItemStack(item , amountPerDropper);
				ItemStack fillDro2 = new ItemStack(item , toAddInDro);

				
				GameMode gamemode = player.getGameMode();
				if (gamemode != GameMode.CREATIVE) { 	    	
					// Outside creative mode, too few items stops the fill with didwork false; any
					// droppers handled earlier in the loop keep their changes.
					if (totalItemNeeded > itemInInventoryTotal){
				    	player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("notEnoughItems2")));
				    	didwork = false;
				    	return;
				    } 	
				}
				// firstEmpty() returns -1 when the dropper has no empty slot; that also ends the
				// whole fill with didwork false.
				if(droInv.firstEmpty() == -1){ 
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("noRoom2")));
					didwork = false;
					return;
				   }
             	if (itemInDropperTotal > 0){
            		// All stacks of the item are removed and replaced by one stack of the old
            		// total plus the new amount.
            		droInv.remove(item);
            		droInv.addItem(fillDro2);
            	}else{
            		droInv.addItem(fillDro1);
            	}			
				if (gamemode != GameMode.CREATIVE) { 
				// Removes every stack of the item from the player, then adds back the leftover
				// computed from the original total, so the player's count always equals the
				// starting total minus droppers filled so far times the amount.
				inv.remove(item);
				if(leftover>0){
				ItemStack itemleftover = new ItemStack(item , leftover);
                inv.addItem(itemleftover);
				}

				}
			}
		}
		 // Counted again over all locations for the success message; the total reported is that
		 // count times the amount per dropper.
		 int droAmount = getDropperAmount(locs, player);
		 int totalitems = droAmount*amountPerDropper;
		 // A droppers count of zero means no dropper was in range, so didwork is set false and
		 // onCommand takes no money.
		 if(droppers>0){
			 player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("beenFilled1")) + " " + ChatColor.LIGHT_PURPLE + droAmount + " " + ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("beenFilled4"))+ " " + ChatColor.LIGHT_PURPLE + totalitems + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("beenFilled3")));
		}else{
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("noDroFound")));
			didwork = false;
		}
	}
	
	/**
	 * Sums the amounts of every non-null stack of the given material in the inventory; empty
	 * contents give 0.
	 */
	private static int itemsInInventory(Inventory inv, Material item)	{	
		ItemStack stack[] = inv.getContents();
		int itemInInventoryTotal = 0; 
		if (stack.length > 0) {
			for(ItemStack itemstack : stack) 
			{		      			
				if(itemstack != null){        		        	
					if (itemstack.getType() == item){
         					int amountOfCurrentStack = itemstack.getAmount();				         					
         					itemInInventoryTotal += amountOfCurrentStack;
         				}
					}
				}
					return itemInInventoryTotal;
		    }
		return itemInInventoryTotal;
	}
		
	/**
	 * Same sum as itemsInInventory, applied to a dropper's contents.
	 */
	private static int itemsInDropper(Inventory droInv, Material item)	{	
		ItemStack stack[] = droInv.getContents();
		int itemInDropperTotal = 0; 
		if (stack.length > 0) {
			for(ItemStack itemstack : stack) 
			{	      			
				if(itemstack != null){        		        	
					if (itemstack.getType() == item){
         					int amountOfCurrentStack = itemstack.getAmount();				         					
         					itemInDropperTotal += amountOfCurrentStack;
         				}
					}
				}
					return itemInDropperTotal;
		    }
		return itemInDropperTotal;
	}
}
