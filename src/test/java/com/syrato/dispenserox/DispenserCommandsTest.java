/*
 * Runs the dispenser commands (/dfill, /dclear, /dremove and /dispens) on a server built for each
 * test. Three dispensers lie within radius 2 of the player and one lies further away. The tests
 * check messages, container contents, the player's 32 arrows and a balance that starts at 100.
 */
package com.syrato.dispenserox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

import standin.Start;

class DispenserCommandsTest extends OnStandInServer {
	@Test
	void fillPutsItemsFromTheInventoryIntoEachDispenserInRadiusAndCharges() throws Exception {
		// Three dispensers times 5 arrows is 15, which leaves 32 - 15 = 17 in the inventory, and
		// the fill price of 5 leaves a balance of 95.
		String out = play.run("/dfill arrow 2 5");

		assertTrue(out.contains("Filled 3 dispensers with 15 items."), out);
		for (Inventory dispenser : play.near(Material.DISPENSER)) {
			assertEquals(5, Play.count(dispenser, Material.ARROW));
		}
		// The dispenser at x = 8 lies outside radius 2 and stays empty.
		assertEquals(0, Play.count(play.at(8, 64, 0), Material.ARROW));
		assertEquals(17, Play.count(play.player.getInventory(), Material.ARROW));
		assertEquals(95, play.balance());
	}

	@Test
	void clearEmptiesTheDispensersInRadius() throws Exception {
		play.stock(Material.DISPENSER, Material.EGG, 4);
		play.at(8, 64, 0).setItem(0, new ItemStack(Material.EGG, 4));

		// Three in-range dispensers times 4 eggs is 12. The eggs are destroyed and not given to
		// the player, and the egg outside the radius stays.
		String out = play.run("/dclear 2");

		assertTrue(out.contains("Removed 12 items from 3 dispensers."), out);
		for (Inventory dispenser : play.near(Material.DISPENSER)) {
			assertEquals(0, Play.count(dispenser, Material.EGG));
		}
		assertEquals(4, Play.count(play.at(8, 64, 0), Material.EGG));
		assertEquals(0, Play.count(play.player.getInventory(), Material.EGG));
	}

	@Test
	void removeMovesTheItemsIntoTheInventoryAndCharges() throws Exception {
		play.stock(Material.DISPENSER, Material.EGG, 4);
		ItemStack named = new ItemStack(Material.ARROW, 2);
		ItemMeta meta = named.getItemMeta();
		meta.setDisplayName("Sharp");
		named.setItemMeta(meta);
		// A named stack is still moved back: 32 + 2 = 34 arrows.
		play.near(Material.DISPENSER)[0].setItem(1, named);

		play.run("/dremove 2");

		for (Inventory dispenser : play.near(Material.DISPENSER)) {
			assertEquals(0, Play.count(dispenser, Material.EGG));
		}
		assertEquals(0, Play.count(play.near(Material.DISPENSER)[0], Material.ARROW));
		assertEquals(34, Play.count(play.player.getInventory(), Material.ARROW));
		assertEquals(12, Play.count(play.player.getInventory(), Material.EGG));
		assertEquals(95, play.balance());
	}

	@Test
	void dispensFiresEachStockedDispenserOnceAndCharges() throws Exception {
		play.stock(Material.DISPENSER, Material.ARROW, 2);

		String out = play.run("/dispens 2");

		// Splitting with limit -1 keeps the trailing empty pieces, so pieces - 1 counts every
		// occurrence, one per dispenser.
		assertEquals(3, out.split("dispensed 1 ARROW", -1).length - 1, out);
		for (Inventory dispenser : play.near(Material.DISPENSER)) {
			assertEquals(1, Play.count(dispenser, Material.ARROW));
		}
		// Each dispenser goes from 2 arrows to 1, and firing costs 2.
		assertEquals(98, play.balance());
	}

	@Test
	void dispensWithNoDispenserInRangeSaysSoAndChargesNothing() throws Exception {
		// The player is moved away from every container first.
		String out = play.run("tp 100 64 100", "/dispens 2");

		assertTrue(out.contains("No dispensers found in that radius!"), out);
		assertEquals(100, play.balance());
	}

	@Test
	void tooManyVolleysNamesTheLimitInBothParts() throws Exception {
		assertTrue(play.run("/dispens 2 6").contains("You can fire at most 5 times at once!"));
		assertTrue(play.run("/drodrop 2 6").contains("You can fire at most 5 times at once!"));
	}

	@Test
	void wrongArgumentsAreRefusedBeforeAnythingHappens() throws Exception {
		// Every malformed call is refused before any item or money moves.
		assertTrue(play.run("/dfill arrow 2").contains("Not enough arguments!"));
		assertTrue(play.run("/dfill arrow 2 5 1").contains("Too many arguments!"));
		assertTrue(play.run("/dfill 262 2 5").contains("The item must be a name, not a number. Example: /dfill arrow 10 5"));
		assertTrue(play.run("/dfill arrow two 5").contains("Only numbers are allowed here."));
		assertTrue(play.run("/dclear 2x").contains("Only numbers are allowed here."));
		assertTrue(play.run("/dispens 2 x").contains("Only numbers are allowed here."));
		assertTrue(play.run("/dremove").contains("Not enough arguments!"));
		assertEquals(32, Play.count(play.player.getInventory(), Material.ARROW));
		assertEquals(100, play.balance());
	}

	@Test
	void radiusMustLieBetweenTwoAndTheMaximum() throws Exception {
		// With the default maxradius of 10, the radius must lie from 2 to 10.
		assertTrue(play.run("/dfill arrow 1 5").contains("The radius must be at least 2"));
		assertTrue(play.run("/dremove 11").contains("The radius can be at most 10"));
		assertTrue(play.run("/dispens 11").contains("The radius can be at most 10"));
		assertEquals(100, play.balance());
	}

	@Test
	void onlyKnownAllowedItemsAndAtMostMaxfillAreFilled() throws Exception {
		// An unknown name, a name that is not on the allowed list, and an amount above maxfill are
		// each refused.
		String unknown = play.run("/dfill stone 2 5");
		assertTrue(unknown.contains("Item stone was not found!") && unknown.contains("Use _ instead of spaces"), unknown);
		assertTrue(play.run("/dfill dispenser 2 5").contains("You are not allowed to use dispenser"));
		assertTrue(play.run("/dfill arrow 2 65").contains("That is too many items at once!"));
		assertEquals(0, Play.count(play.near(Material.DISPENSER)[0], Material.ARROW));
	}

	@Test
	void survivalNeedsEnoughItemsWhileCreativeFillsFromNothing() throws Exception {
		// The cooldown is turned off so that repeated calls are not blocked.
		play.config().set("cooldownfill", 0);

		// 20 arrows times 3 dispensers is 60, more than the 32 held, so the fill is refused in
		// survival and in adventure.
		assertTrue(play.run("/dfill arrow 2 20").contains("You do not have enough items to fill every dispenser!"));
		assertEquals(0, Play.count(play.near(Material.DISPENSER)[0], Material.ARROW));
		assertEquals(100, play.balance());
		play.player.setGameMode(GameMode.ADVENTURE);
		assertTrue(play.run("/dfill arrow 2 20").contains("You do not have enough items to fill every dispenser!"));

		play.player.setGameMode(GameMode.CREATIVE);
		// Creative fills all 60 arrows and takes none from the inventory.
		assertTrue(play.run("/dfill arrow 2 20").contains("Filled 3 dispensers with 60 items."));
		assertEquals(20, Play.count(play.near(Material.DISPENSER)[0], Material.ARROW));
		assertEquals(32, Play.count(play.player.getInventory(), Material.ARROW));
	}

	@Test
	void fillAddsToWhatADispenserHoldsAndStopsAtAFullOne() throws Exception {
		play.config().set("cooldownfill", 0);
		play.near(Material.DISPENSER)[0].setItem(4, new ItemStack(Material.ARROW, 3));
		play.run("/dfill arrow 2 2");
		// The fill adds to the 3 arrows already there: 3 + 2 = 5.
		assertEquals(5, Play.count(play.near(Material.DISPENSER)[0], Material.ARROW));

		for (int slot = 0; slot < 9; slot++) {
			play.near(Material.DISPENSER)[0].setItem(slot, new ItemStack(Material.EGG, 1));
		}
		double before = play.balance();
		// With every slot of one dispenser filled, the run stops without a charge. The count is 32
		// - 6 from the first fill - 4 put into the other two dispensers = 22.
		assertTrue(play.run("/dfill arrow 2 2").contains("A dispenser is full!"));
		assertEquals(before, play.balance());
		assertEquals(22, Play.count(play.player.getInventory(), Material.ARROW));
	}

	@Test
	void withoutEnoughMoneyNothingIsDone() throws Exception {
		play.stock(Material.DISPENSER, Material.ARROW, 2);
		// This leaves 3, below the fill price of 5.
		Start.economy(play.server).withdrawPlayer(play.player, 97);

		assertTrue(play.run("/dfill arrow 2 5").contains("You do not have enough money!"));
		assertTrue(play.run("/dremove 2").contains("You do not have enough money!"));
		assertEquals(2, Play.count(play.near(Material.DISPENSER)[0], Material.ARROW));
		assertEquals(32, Play.count(play.player.getInventory(), Material.ARROW));
		assertEquals(3, play.balance());
	}

	@Test
	void cooldownStopsASecondUseUnlessThePlayerMayBypass() throws Exception {
		play.run("/dfill arrow 2 1");
		// The second fill falls within the cooldown, so only one charge is made.
		assertTrue(play.run("/dfill arrow 2 1").contains("You can use this command again in 5 seconds."));
		assertEquals(95, play.balance());

		play.player.setPermission("dispenserox.bypass", true);
		play.run("/dfill arrow 2 1");
		// With the bypass permission, the fills run back to back and the balance stays at 95.
		assertTrue(play.run("/dfill arrow 2 1").contains("Filled 3 dispensers with 3 items."));
		assertEquals(95, play.balance());
	}

	@Test
	void fireRadiusCapAbove20StopsDispensAndDrodrop() throws Exception {
		// Setting the radius cap above 20 blocks firing, even for a radius of 2.
		play.config().set("maxradiusdispens", 21);
		play.config().set("maxradiusdrop", 21);

		assertTrue(play.run("/dispens 2").contains("maxradiusdispens in config.yml is above 20"));
		assertTrue(play.run("/drodrop 2").contains("maxradiusdrop in config.yml is above 20"));
		assertEquals(100, play.balance());
	}

	@Test
	void noContainerInRangeIsReportedAndNotCharged() throws Exception {
		play.run("tp 100 64 100");

		assertTrue(play.run("/dfill arrow 2 5").contains("No dispensers found in that radius!"));
		assertTrue(play.run("/dclear 2").contains("No dispensers found in that radius!"));
		assertTrue(play.run("/dremove 2").contains("No dispensers found in that radius!"));
		assertTrue(play.run("/drofill arrow 2 5").contains("No droppers found in that radius!"));
		assertTrue(play.run("/droremove 2").contains("No droppers found in that radius!"));
		assertEquals(100, play.balance());
		assertEquals(32, Play.count(play.player.getInventory(), Material.ARROW));
	}

	@Test
	void removeStopsAtAFullInventory() throws Exception {
		play.stock(Material.DISPENSER, Material.EGG, 4);
		// Filling 36 slots with fireballs leaves no room, so nothing is taken out.
		for (int slot = 0; slot < 36; slot++) {
			play.player.getInventory().setItem(slot, new ItemStack(Material.FIREBALL, 1));
		}

		assertTrue(play.run("/dremove 2").contains("Your inventory is full!"));
		assertEquals(4, Play.count(play.near(Material.DISPENSER)[0], Material.EGG));
		assertEquals(0, Play.count(play.player.getInventory(), Material.EGG));
	}
}
