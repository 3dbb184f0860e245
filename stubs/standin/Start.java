// The start: a stand-in Minecraft server that enables the Vault stand-in, then DispenseroX from its
// plugin.yml, and plays one player's part from standard input, a line at a time:
//   /command args   runs a command as the player
//   click N         clicks raw slot N of the open inventory (its slots, then the player's from 0;
//                   -999 is outside it)
//   chat TEXT       sends TEXT to chat
//   look            prints the player's inventory and balance, and every dispenser and dropper
//   tp X Y Z        moves the player
// The server ticks after each line. At the end of input the plugins are disabled.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;

public final class Start {
    private Start() {
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        Player player = setUp(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            handle(server, player, line);
        }
        server.disablePlugins();
    }

    /**
     * Enables the Vault stand-in and DispenseroX; places an operator in survival at 0.5,64,0.5 with
     * 12 snowballs in hand, 32 arrows and 100 money, three dispensers and two droppers within radius
     * 2 of them, and one of each 8 blocks off.
     */
    public static Player setUp(Server server) throws Exception {
        Map<String, Object> vault = new HashMap<>();
        vault.put("name", "Vault");
        vault.put("version", "1.7");
        server.enable(new VaultStandIn(), new PluginDescriptionFile(vault));
        server.loadPlugin();

        World world = server.getWorld();
        Player player = new Player(server, "Alex", new Location(world, 0.5, 64, 0.5));
        player.setOp(true);
        player.setGameMode(GameMode.SURVIVAL);
        player.getInventory().setItem(0, new ItemStack(Material.SNOW_BALL, 12));
        player.getInventory().setItem(1, new ItemStack(Material.ARROW, 32));
        economy(server).depositPlayer(player, 100);

        world.setType(2, 64, 0, Material.DISPENSER);
        world.setType(-2, 64, 1, Material.DISPENSER);
        world.setType(0, 65, 2, Material.DISPENSER);
        world.setType(1, 63, -2, Material.DROPPER);
        world.setType(-1, 66, 0, Material.DROPPER);
        world.setType(8, 64, 0, Material.DISPENSER);
        world.setType(0, 64, -8, Material.DROPPER);
        return player;
    }

    public static Economy economy(Server server) {
        return server.getServicesManager().getRegistration(Economy.class).getProvider();
    }

    public static void handle(Server server, Player player, String line) throws InterruptedException {
        server.print("> " + line);
        String[] words = line.trim().split(" +", 2);
        try {
            if (line.startsWith("/")) {
                server.dispatchCommand(player, line.substring(1));
            } else if (words[0].equals("click")) {
                server.click(player, Integer.parseInt(words[1]));
            } else if (words[0].equals("chat")) {
                server.chat(player, words.length > 1 ? words[1] : "");
            } else if (words[0].equals("look")) {
                look(server, player);
            } else if (words[0].equals("tp")) {
                String[] xyz = words[1].split(" +");
                player.teleport(new Location(server.getWorld(), Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2])));
            } else if (!line.trim().isEmpty()) {
                server.print("[server] unknown input; use /command, click N, chat TEXT, look or tp X Y Z");
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            server.print("[server] " + words[0] + " needs numbers, such as: click 2, tp 0.5 64 0.5");
        }
        server.tick();
    }

    private static void look(Server server, Player player) {
        Location l = player.getLocation();
        server.print("[look] " + player.getName() + " at " + l.getX() + "," + l.getY() + "," + l.getZ() + " in "
                + player.getGameMode() + ", balance " + economy(server).getBalance(player));
        server.printSlots(player.getInventory());
        for (Block block : server.getWorld().getPlacedBlocks()) {
            server.print("[look] " + block);
            server.printSlots(block.getState().getInventory());
        }
    }
}
