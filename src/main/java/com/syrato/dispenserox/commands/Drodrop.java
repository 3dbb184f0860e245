/*
 * Handles a player command that fires every item-holding dropper in a cube around the player, once
 * or up to a configured number of times, for a price and with a per-player cooldown. onCommand
 * validates the permission, the arguments, the cooldown, the radius and the balance. It then loops
 * over igniteDroppers, with a one-second pause from waits between passes. igniteDroppers clears
 * the shared static didwork flag when a pass finds no dropper, and onCommand only charges when the
 * flag is still set afterwards. Players with dispenserox.bypass skip the cooldown, the balance
 * check, the charge and the cooldown record.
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

public class Drodrop implements CommandExecutor{

	/**
	 * Maps a sender name to the millisecond time of its last completed use; entries are only
	 * written for players without the bypass permission and are never removed.
	 */
	private HashMap<String, Long> cooldowns = new HashMap<String, Long>();

	private static MainDox plugin;
	public Drodrop(MainDox pl){
		Drodrop.plugin = pl;
	}

	//arguments: radius, and optionally how many times to fire

	public static boolean didwork = true;

	public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args){
		
		// Cooldown length in seconds, read on every call and added to the last-use time below.
		int cooldownTime = plugin.getConfig().getInt("drcooldowndrop");
		
		if(!(sender instanceof Player)){
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("notPlayer")));
			return false;
		}

		Player player=(Player)sender;

		if(!player.hasPermission("dispenserox.fire")){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("noPerm")));
			return false;
		}

		if(args.length > 2){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("tooManyArguments")));
			return false;
		}

		if(args.length < 1){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("notEnoughArguments")));
			return false;
		}

		if(args[0].matches(".*[a-zA-Z]+.*")){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("onlyNum")));
			return false;
		}


		if(!player.hasPermission("dispenserox.bypass") && cooldowns.containsKey(sender.getName())){
			// Works in whole seconds by dividing both times by 1000: a last use at 100500 ms, a
			// 10-second cooldown and now 105900 ms give 100 + 10 − 105 = 5 seconds left.
			long secondsLeft = ((cooldowns.get(sender.getName())/1000)+cooldownTime) - (System.currentTimeMillis()/1000);
			if(secondsLeft>0){
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("cantUse1")) + ChatColor.YELLOW + " " + secondsLeft + " " +
						ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("cantUse2")));
				return false;
			}
		}


		int timeToDrop;

		// With only a radius given, the droppers fire once.
		if(args.length < 2){
			timeToDrop = 1;
		}else{

			final int maxtimesdrop = plugin.getConfig().getInt("maxtimesdrop");

			/* CHECKING STRING AND CHANGING TO INT */
			if(args[1].matches(".*[a-zA-Z]+.*")){
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("onlyNum")));
				return false;
			}

			try{
				timeToDrop = Integer.valueOf(args[1]);
			}catch(NumberFormatException e) {
				e.printStackTrace();
				// A count that fails to parse becomes 0, which is refused below like a negative count.
				timeToDrop = 0;
			}

			// Zero and negative counts are refused here; a count above maxtimesdrop gets its own
			// message below.
			if(timeToDrop < 1){
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("onlyNum")));
				return false;
			}

			if(timeToDrop > maxtimesdrop){
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("cantFireMore1")) + " " + ChatColor.LIGHT_PURPLE + maxtimesdrop + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("cantFireMore2")));
				return false;
			}
		}

		int radius;

		// A failed parse becomes 0, which the minimum-radius check rejects.
		try{
			radius = Integer.valueOf(args[0]);
		}catch(NumberFormatException e) {
			e.printStackTrace();
			radius = 0;
		}

		final int minradius = 2;
		final int maxradius = plugin.getConfig().getInt("maxradiusdrop");

		// A configured maximum above 20 stops the command for every player, whatever radius was
		// asked for.
		if(maxradius > 20){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("maxRadTooHigh2")));
			return false;
		}

		if(radius > maxradius){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("radiusTooHigh") + " " + ChatColor.GOLD + maxradius));
			return false;
		}

		if(radius < minradius){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("radiusTooLow") + ChatColor.GOLD + " 2"));
			return false;
		}

		/**VAULT*/
		int pricedrop = plugin.getConfig().getInt("drpricedrop");

		if(!player.hasPermission("dispenserox.bypass")){
			// The balance is narrowed to float for the comparison with the whole-number price;
			// money is only checked here and is withdrawn after firing.
			float bal = (float)MainDox.econ.getBalance(player);

			if(bal < pricedrop){
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("notEnoughMoney")));
				return false;
			}
		}

		// Reset before the passes because igniteDroppers only ever sets this shared static flag to
		// false; a single pass with no droppers is enough to skip the charge.
		didwork = true;
		// Each pass rescans the cube from the player's current location and then waits a second,
		// so n passes take about n seconds before the command returns.
		for(int i = 0;i<timeToDrop;i++){
			igniteDroppers(getArenaBlocks(player, radius),player);
			waits();
		}

		player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("droFired")));

		if(!player.hasPermission("dispenserox.bypass") && didwork){
			Economy economy = MainDox.econ;

			// The withdrawal is attempted even when the price is 0; only the confirmation message
			// depends on a nonzero price and a successful transaction.
			EconomyResponse e = economy.withdrawPlayer(player, pricedrop);
			String currencyname = plugin.getConfig().getString("currencyname");
			if(pricedrop != 0){
				if(e.transactionSuccess()){
					player.sendMessage(ChatColor.GREEN + currencyname + pricedrop + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("moneyRemoved")));
				}
			}
		}

		// The cooldown starts after any use that got past all checks, whether or not droppers were
		// found.
		if(!player.hasPermission("dispenserox.bypass"))
			cooldowns.put(sender.getName(), System.currentTimeMillis());

		return true;
	}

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
	
	//fire every dropper at the given locations that holds items

	private static void igniteDroppers(List<Location> locs, Player player){

		// Counts every dropper, empty or not, so an area holding only empty droppers still counts
		// as having worked and is charged.
		int droppers = 0;

		for(Location l : locs){
			Block b = l.getWorld().getBlockAt(l);

			if(b.getType() == Material.DROPPER){
				droppers++;
				Dropper d = (Dropper)b.getState();
				Inventory droInv = d.getInventory();

				int itemInDropperTotal= itemsInDropper(droInv);

				// Only droppers holding items are fired; drop() makes the dropper eject an item as
				// it does when triggered, once per pass.
				if(itemInDropperTotal != 0){
					d.drop();
				}

			}
		}

		// Sends the no-droppers message on each empty pass, so firing five times over an empty
		// area sends it five times.
		if(droppers == 0){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("noDroFound")));
			didwork = false;
			return;
		}
	}

	//calculate how much is in the dropper

	private static int itemsInDropper(Inventory droInv){

		// Sums the amounts of non-null slots, giving 0 for an empty inventory.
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

	/**
	 * Spins on the system clock until at least 1000 ms have passed; the thread running the command
	 * does nothing else in the meantime, so it is held for each pause.
	 */
	public static void waits() {

		long waitTime = 1000;   // 1000 ms = 1 second
		long start = System.currentTimeMillis();

		while(true)
			if (System.currentTimeMillis()-start >= waitTime)
				break;

	}

}
