/*
 * Checks the information commands (/dlist, /dname, /dreload, /dhelp and /dispenserox), including
 * their player, argument and permission checks, from a player and from a console.
 */
package com.syrato.dispenserox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.Test;

class InfoCommandsTest extends OnStandInServer {
	@Test
	void dlistNamesTheAllowedItemsAsDfillTakesThem() throws Exception {
		String out = play.run("/dlist");

		assertTrue(out.contains("Items you can use for /dfill:"), out);
		// The order follows the ids in "allowed to use".
		assertTrue(out.contains("arrow, snow_ball, egg, fireball"), out);
	}

	@Test
	void dnameNamesTheItemInHandOrSaysTheHandIsEmpty() throws Exception {
		assertTrue(play.run("/dname").contains("You are holding: snow_ball"));

		// Slot 0 is the hand here, so clearing it empties the hand.
		play.player.getInventory().setItem(0, null);
		assertTrue(play.run("/dname").contains("You are not holding an item!"));
	}

	@Test
	void dreloadReadsHandEditsOfConfigYml() throws Exception {
		// Once reloaded, the fill costs 9, and the balance becomes 100 - 9 = 91.
		play.edit("pricefill: 5", "pricefill: 9");

		assertTrue(play.run("/dreload").contains("DispenseroX config reloaded"));
		play.run("/dfill arrow 2 1");
		assertEquals(91, play.balance());
	}

	@Test
	void dhelpListsTheCommands() throws Exception {
		String out = play.run("/dhelp");

		assertTrue(out.contains("All DispenseroX commands:"), out);
		assertTrue(out.contains("/dreload: Reloads the DispenseroX plugin"), out);
	}

	@Test
	void dispenseroxShowsNameAndAuthor() throws Exception {
		String out = play.run("/dispenserox");

		assertTrue(out.contains("Author: jdoe42"), out);
		assertTrue(out.contains("/help dispenserox for a list of commands"), out);
	}

	@Test
	void newCommandsCheckSenderArgumentsAndPermission() throws Exception {
		StringBuilder told = new StringBuilder();
		// A sender that is not a Player but has every permission.
		CommandSender console = new CommandSender() {
			public void sendMessage(String message) {
				told.append(message).append('\n');
			}

			public String getName() {
				return "CONSOLE";
			}

			public boolean hasPermission(String permission) {
				return true;
			}
		};
		// dispatchCommand takes the line without its slash.
		play.server.dispatchCommand(console, "dname");
		play.server.dispatchCommand(console, "dreload");
		assertTrue(told.toString().contains("You must be a player to use this command!"), told.toString());
		assertTrue(told.toString().contains("DispenseroX config reloaded"), told.toString());

		// One argument is already too many.
		assertTrue(play.run("/dlist all").contains("Too many arguments!"));
		play.player.setPermission("dispenserox.name", false);
		assertTrue(play.run("/dname").contains("You do not have permission to use this command!"));
		// Removing op takes away the reload permission.
		play.player.setOp(false);
		assertTrue(play.run("/dreload").contains("You do not have permission to use this command!"));
	}
}
