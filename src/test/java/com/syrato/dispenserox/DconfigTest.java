/*
 * Drives the /dconfig menus with clicks and chat lines and checks both what is printed and what is
 * written to config.yml. Each click is given as a raw slot of the open view.
 */
package com.syrato.dispenserox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class DconfigTest extends OnStandInServer {
	@Test
	void dconfigOpensTheSelectMenu() throws Exception {
		// The expected lines are the menu title, followed by its filled slots, each with its item
		// and name.
		String out = play.run("/dconfig");

		assertTrue(out.contains("opens]  ** Config select **"), out);
		assertTrue(out.contains("2: CONCRETE_POWDER:3 x1 \"Basic settings\""), out);
		assertTrue(out.contains("6: CONCRETE_POWDER:4 x1 \"Custom messages\""), out);
	}

	@Test
	void numberEditorSavesEachStep() throws Exception {
		// Opens the select menu, then Basic settings, then the maxradius number editor.
		play.run("/dconfig", "click 2", "click 2");

		// Each click writes to disk at once. From the default of 10, slot 15 adds 1 to make 11,
		// slot 17 adds 10 to make 21, and slot 10 takes off 5 to make 16.
		play.run("click 15");
		assertTrue(play.saved().contains("maxradius: 11"));
		play.run("click 17");
		assertTrue(play.saved().contains("maxradius: 21"));
		play.run("click 10");
		assertTrue(play.saved().contains("maxradius: 16"));
		assertTrue(play.run("click 22").contains("2: END_CRYSTAL x1 \"maxradius\" [Current value: 16]"));
	}

	@Test
	void symbolEditorSetsTheCurrency() throws Exception {
		play.run("/dconfig", "click 2", "click 1", "click 11");

		assertTrue(play.saved().contains("currencyname: £"));
		// The price of 5 is now printed with the new symbol.
		assertTrue(play.run("click 17", "/dfill arrow 2 1").contains("£5 has been taken from your account."));
	}

	@Test
	void listEditorSavesTheItemIdsAndRefusesAnEmptyList() throws Exception {
		play.run("/dconfig", "click 2", "click 0", "click 1");
		// The save is refused, and the ids on disk stay as they were.
		assertTrue(play.run("click 2").contains("You cannot save an empty list"));
		assertTrue(play.saved().contains("- 332"));

		// Raw slot 55 lies in the player's inventory, so that click moves the arrow stack into the
		// editor, and the save then holds only 262.
		play.run("click 55", "click 2");
		assertEquals(Arrays.asList(262), play.config().getIntegerList("allowed to use"));
		assertFalse(play.saved().contains("- 332"));
		assertEquals(0, Play.count(play.player.getInventory(), Material.ARROW));
	}

	@Test
	void messageEditorSavesTheTypedLineKeptOutOfChat() throws Exception {
		play.run("/dconfig", "click 6", "click 3", "click 13");

		String out = play.run("chat &eNo rights!");

		// The typed line never reaches chat, so the chat event was cancelled. The menu then
		// reopens without an error, even though chat runs off the server thread.
		assertFalse(out.contains("<Alex>"), out);
		assertTrue(out.contains("opens]  ** messages editor **") && !out.contains("[SEVERE]"), out);
		assertTrue(play.saved().contains("noPerm: '&eNo rights!'"));
		// A non-op player is refused with the new text.
		play.player.setOp(false);
		assertTrue(play.run("/dconfig").contains("No rights!"));
	}

	@Test
	void clicksOnEmptySlotsUnnamedItemsAndOutsideTheMenusDoNothing() throws Exception {
		// Empty slots, unnamed items, -999 (outside the window) and a slot past the view are all
		// tried.
		String out = play.run("/dconfig", "click 40", "click 10", "click 2", "click 40", "click 2", "click 40",
				"click 22", "click 30", "click 6", "click -999");

		assertFalse(out.contains("[SEVERE]"), out);
		// Nothing is printed after the last echoed line, and no arrow moved.
		assertTrue(out.endsWith("> click -999\n"), out);
		assertEquals(32, Play.count(play.player.getInventory(), Material.ARROW));
	}
}
