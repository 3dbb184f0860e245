/*
 * Runs the dropper commands (/drofill, /droclear, /droremove and /drodrop) against the two
 * droppers within radius 2 of the player, checking messages, container contents, the player's
 * arrows and the balance.
 */
package com.syrato.dispenserox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class DropperCommandsTest extends OnStandInServer {
	@Test
	void drofillPutsItemsFromTheInventoryIntoEachDropperAndCharges() throws Exception {
		// Two droppers times 5 is 10, which leaves 32 - 10 = 22 arrows and a balance of 100 - 5 =
		// 95.
		String out = play.run("/drofill arrow 2 5");

		assertTrue(out.contains("Filled 2 droppers with 10 items."), out);
		for (Inventory dropper : play.near(Material.DROPPER)) {
			assertEquals(5, Play.count(dropper, Material.ARROW));
		}
		// This dropper lies outside the radius.
		assertEquals(0, Play.count(play.at(0, 64, -8), Material.ARROW));
		assertEquals(22, Play.count(play.player.getInventory(), Material.ARROW));
		assertEquals(95, play.balance());
	}

	@Test
	void drofillNeedsAtLeastOneItem() throws Exception {
		// An amount of 0 is refused without a charge.
		assertTrue(play.run("/drofill arrow 2 0").contains("You must fill in at least 1 item!"));
		assertEquals(100, play.balance());
	}

	@Test
	void drofillTakesTheItemsInAdventureModeToo() throws Exception {
		play.player.setGameMode(GameMode.ADVENTURE);

		// 20 arrows times 2 droppers is 40, more than 32, and adventure mode does not fill from
		// nothing.
		assertTrue(play.run("/drofill arrow 2 20").contains("You do not have enough items to fill every dropper!"));
	}

	@Test
	void drofillStopsAtAFullDropperKeepingTheItemsOfTheRest() throws Exception {
		for (int slot = 0; slot < 9; slot++) {
			play.near(Material.DROPPER)[0].setItem(slot, new ItemStack(Material.EGG, 1));
		}

		assertTrue(play.run("/drofill arrow 2 5").contains("A dropper is full!"));
		// The other dropper keeps its 5 arrows, so 32 - 5 = 27 remain, and nothing is charged.
		assertEquals(27, Play.count(play.player.getInventory(), Material.ARROW));
		assertEquals(100, play.balance());
	}

	@Test
	void droclearEmptiesTheDroppersInRadius() throws Exception {
		play.stock(Material.DROPPER, Material.EGG, 4);

		// Two droppers times 4 eggs is 8, and the eggs are destroyed.
		assertTrue(play.run("/droclear 2").contains("Removed 8 items from 2 droppers."));
		for (Inventory dropper : play.near(Material.DROPPER)) {
			assertEquals(0, Play.count(dropper, Material.EGG));
		}
		assertEquals(0, Play.count(play.player.getInventory(), Material.EGG));
	}

	@Test
	void droremoveMovesTheItemsIntoTheInventoryAndCharges() throws Exception {
		play.stock(Material.DROPPER, Material.EGG, 4);
		// A stack with a damage value of 1 is still an ARROW, so the inventory ends with 32 + 2 =
		// 34.
		play.near(Material.DROPPER)[0].setItem(1, new ItemStack(Material.ARROW, 2, (short) 1));

		play.run("/droremove 2");

		for (Inventory dropper : play.near(Material.DROPPER)) {
			assertEquals(0, Play.count(dropper, Material.EGG));
		}
		assertEquals(0, Play.count(play.near(Material.DROPPER)[0], Material.ARROW));
		assertEquals(34, Play.count(play.player.getInventory(), Material.ARROW));
		assertEquals(8, Play.count(play.player.getInventory(), Material.EGG));
		assertEquals(95, play.balance());
	}

	@Test
	void drodropFiresEachStockedDropperOnceAndCharges() throws Exception {
		play.stock(Material.DROPPER, Material.ARROW, 2);

		String out = play.run("/drodrop 2");

		// Each dropper fires once, going from 2 arrows to 1, and the charge is 2.
		assertEquals(2, out.split("dropped 1 ARROW", -1).length - 1, out);
		assertTrue(out.contains("The droppers have fired!"), out);
		for (Inventory dropper : play.near(Material.DROPPER)) {
			assertEquals(1, Play.count(dropper, Material.ARROW));
		}
		assertEquals(98, play.balance());
	}
}
