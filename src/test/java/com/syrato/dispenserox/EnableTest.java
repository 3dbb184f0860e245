/*
 * Checks enabling and disabling: the default config is written on the first start, a file edited
 * by hand survives a second start, and the plugin still enables when no economy is found.
 */
package com.syrato.dispenserox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * There is no shared set-up; each test builds its servers on the temporary folder.
 */
class EnableTest {
	@TempDir
	File root;

	@Test
	void enablingWritesConfigOnlyWhenAbsentHooksTheEconomyAndDisablingLogs() throws Exception {
		Play first = new Play(root);
		assertTrue(first.run().contains("[INFO] [DispenseroX] DispenseroX(v. 1.0) has been enabled"));
		assertTrue(first.saved().contains("maxradius: 10"));
		first.server.disablePlugins();
		// The default config is already on disk.
		assertTrue(first.run().contains("[INFO] [DispenseroX] DispenseroX(v.1.0) has been disabled"));

		// The second server finds config.yml already present and keeps the edit, so a fill costs 7
		// and the balance becomes 93.
		first.edit("pricefill: 5", "pricefill: 7");
		Play again = new Play(root);
		again.run("/dfill arrow 2 1");
		assertEquals(93, again.balance());
	}

	@Test
	void withoutVaultThePluginStillEnablesAndLogsIt() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// A bare server that only loads the plugin; its output is captured as UTF-8.
		Server server = new Server(root, new PrintStream(bytes, true, "UTF-8"));

		server.loadPlugin();

		String out = bytes.toString("UTF-8");
		assertTrue(out.contains("[SEVERE] [DispenseroX] [DispenseroX] -  No Vault dependency found!"), out);
		assertTrue(out.contains("has been enabled"), out);
	}
}
