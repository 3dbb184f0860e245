package com.syrato.dispenserox;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import standin.Start;

/** The stand-in server set up as the start sets it up, fed lines as the start feeds them. */
class Play {
	final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	final Server server;
	final Player player;
	final Path configYml;
	private int seen;

	Play(File root) throws Exception {
		configYml = root.toPath().resolve("plugins/DispenseroX/config.yml");
		server = new Server(root, new PrintStream(bytes, true, "UTF-8"));
		player = Start.setUp(server);
	}

	/** Runs the lines and returns what they printed. */
	String run(String... lines) throws Exception {
		for (String line : lines) {
			Start.handle(server, player, line);
		}
		String all = bytes.toString("UTF-8");
		String printed = all.substring(seen);
		seen = all.length();
		return printed;
	}

	/** config.yml as it stands on disk. */
	String saved() throws Exception {
		return new String(Files.readAllBytes(configYml), StandardCharsets.UTF_8);
	}

	/** Edits config.yml on disk, as a server owner does by hand. */
	void edit(String from, String to) throws Exception {
		Files.write(configYml, saved().replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	Inventory at(int x, int y, int z) {
		return server.getWorld().getBlockAt(new Location(server.getWorld(), x, y, z)).getState().getInventory();
	}

	/** The dispensers within radius 2 of the player, then the droppers. */
	Inventory[] near(Material type) {
		return type == Material.DISPENSER ? new Inventory[] {at(2, 64, 0), at(-2, 64, 1), at(0, 65, 2)}
				: new Inventory[] {at(1, 63, -2), at(-1, 66, 0)};
	}

	void stock(Material container, Material item, int amount) {
		for (Inventory inv : near(container)) {
			inv.setItem(0, new ItemStack(item, amount));
		}
	}

	static int count(Inventory inv, Material item) {
		int n = 0;
		for (ItemStack stack : inv.getContents()) {
			n += stack != null && stack.getType() == item ? stack.getAmount() : 0;
		}
		return n;
	}

	double balance() {
		return Start.economy(server).getBalance(player);
	}

	FileConfiguration config() {
		return server.getPluginManager().getPlugin("DispenseroX").getConfig();
	}
}
