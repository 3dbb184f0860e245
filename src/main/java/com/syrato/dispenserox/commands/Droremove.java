/*
 * Runs the dropper emptying command: it checks the sender, permission, a single radius argument,
 * cooldown, radius limits and balance, then moves the contents of each dropper in a cube around
 * the player into the player's inventory. onCommand builds the cube with getArenaBlocks and passes
 * it to emptyDroppers. emptyDroppers reports through the static didwork flag whether any dropper
 * was found, and onCommand reads that flag right after the call to decide whether to withdraw the
 * configured price. A cooldown is then recorded for players without the bypass permission.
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
import org.bukkit.block.Dropper;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Droremove implements CommandExecutor
{
  

	/**
	 * Maps a sender name to the millisecond time of their last use that reached the end of
	 * onCommand; only players without dispenserox.bypass are stored.
	 */
	private HashMap<String, Long> cooldowns = new HashMap<String, Long>();
	
	public static MainDox plugin;
	
	public Droremove( MainDox pl ) {
		this.plugin = pl;
	}

	
	// Set to false by emptyDroppers when no dropper was found, so no money is taken
	public static boolean didwork = true;
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		int cooldownTime = this.plugin.getConfig().getInt("drcooldownremove");
		
		if(!(sender instanceof Player)){
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',this.plugin.getConfig().getString("notPlayer")));
			return false;
		}
		Player player = (Player)sender;
		if(!player.hasPermission("dispenserox.remove")){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("noPerm")));
			return false;
		}
		if(args.length > 1 ) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',this.plugin.getConfig().getString("tooManyArguments")));
			return false;
			}
			if(args.length < 1 ) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',this.plugin.getConfig().getString("notEnoughArguments")));
				return false;
			}

			// Any letter rejects the radius, so "2a" fails here, while "-5" passes here and is
			// rejected by the radius < 2 check.
			if(args[0].matches(".*[a-zA-Z]+.*")) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("onlyNum")));
				return false;
			}
			if(!player.hasPermission("dispenserox.bypass") && this.cooldowns.containsKey(sender.getName())) {
				// Compares whole seconds: the stored time divided by 1000, plus the configured
				// cooldown, minus the current second.
				long secondsLeft = this.cooldowns.get(sender.getName())/1000 + cooldownTime - System.currentTimeMillis() / 1000;
				if(secondsLeft>0) {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("cantUse1")) + ChatColor.YELLOW + " " + secondsLeft + " " + ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("cantUse2")));
				
					return false;
				}
			}
		
		int radius = 0;
		try{
		 // A non-numeric value such as "2.5" leaves 0 here, which the radius < 2 check rejects.
		 radius = Integer.valueOf(args[0]);
		
		 }catch(NumberFormatException e){
			        	e.printStackTrace();
			        	
		}
		
		
		 int maxradius = this.plugin.getConfig().getInt("drmaxradius");
		 if(radius > maxradius) {
			 player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("radiusTooHigh") + " " + ChatColor.GOLD + maxradius));
			 return false;
		}
		if(radius < 2) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("radiusTooLow") + ChatColor.GOLD + " 2"));

			return false;
			}
		
		 int priceremove = this.plugin.getConfig().getInt("drpriceremove");


		if(!player.hasPermission("dispenserox.bypass")) {
			// The balance is checked before emptying, but the money is only withdrawn afterwards
			// when didwork is true.
			float bal = (float) MainDox.econ.getBalance(player);
			if(bal<priceremove) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',this.plugin.getConfig().getString("notEnoughMoney")));
				return false;
			}
		}
		// emptyDroppers sets didwork, which the next condition reads, so the two statements must
		// stay in this order.
		emptyDroppers(getArenaBlocks(player, radius), player);
		if(!player.hasPermission("dispenserox.bypass") && (didwork == true)) {
			Economy economy = MainDox.econ;
			
			EconomyResponse e = economy.withdrawPlayer(player, priceremove);
			String currencyname = this.plugin.getConfig().getString("currencyname");
							    if(priceremove != 0) {
							    	if (e.transactionSuccess())
							           player.sendMessage(ChatColor.GREEN + currencyname + priceremove + " " + ChatColor.translateAlternateColorCodes('&',this.plugin.getConfig().getString("moneyRemoved")));
							            
							     }

		}
		
		// Stored for every non-bypass player who reaches this point, whether or not droppers were
		// found.
		if(!player.hasPermission("dispenserox.bypass")) {
			this.cooldowns.put(sender.getName(), System.currentTimeMillis());
		}
		return true;
	}

	
	/**
	 * Builds the cube of (2r+1)^3 locations around the player; the callers check each one for a
	 * dropper.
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
	private static void emptyDroppers(List<Location> locs, Player player)	{	
		// Cleared at the start so an earlier run's false value does not affect this run.
		didwork = true;
		Inventory inv = player.getInventory();

		 int droppers = 0;
		 for(Location l : locs){
			Block b = l.getWorld().getBlockAt(l);
			if (b.getType() == Material.DROPPER) {
				droppers++;	
				
				Dropper d = (Dropper)b.getState();

				Inventory droInv = d.getInventory();
				int i = 0;		      			
				ItemStack itemstack[] = droInv.getContents();
				 for (ItemStack stack : itemstack) {
					 if(stack != null){	        	

						 // The clone is the stack that is removed from the dropper and then added
						 // to the player.
						 itemstack[i] = stack.clone();
						 // With no empty player slot the whole scan stops at once and no summary
						 // is sent; droppers already emptied stay empty.
						 if(inv.firstEmpty() == -1 ){ 
							 player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("notEnoughInvSpace")));
							 return;
                      }
						 if(itemstack[i] != null){   
        			        droInv.remove(itemstack[i]);
        			        inv.addItem(itemstack[i]);
        			        }
                   i++;
					 }
				  }
			}
		}
		 // No dropper in range sets didwork false, so onCommand takes no money.
		 if(droppers == 0) {
			 player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("noDroFound")));
			 didwork = false;
			 return;
		}
		 player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("itemsRemoved3")) + " " + droppers + " " + ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("itemsRemoved2")));
		 
		
	}
}
