// Stand-in for a Minecraft server running Bukkit: one world, the plugins it loads, and the commands,
// clicks and chat of its players. Everything it shows is printed, colours stripped.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final File root;
    private final PrintStream out;
    private final World world;
    private final PluginManager pluginManager = new PluginManager(this);
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Thread mainThread = Thread.currentThread();

    /** Plugins keep their data under root/plugins; all output goes to out. */
    public Server(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        this.world = new World(out);
    }

    public World getWorld() {
        return world;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /** True on the thread that created the server, the one that runs commands, clicks and ticks. */
    public boolean isPrimaryThread() {
        return Thread.currentThread() == mainThread;
    }

    /** Runs the tasks that plugins handed to the scheduler since the last tick. */
    public void tick() {
        for (Runnable task : scheduler.takePending()) {
            try {
                task.run();
            } catch (Throwable t) {
                report("A plugin's task generated an exception", t);
            }
        }
    }

    public void print(String line) {
        out.println(ChatColor.stripColor(line));
    }

    /** Prints each filled slot with its item. */
    public void printSlots(Inventory inventory) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                print("  " + slot + ": " + inventory.getItem(slot));
            }
        }
    }

    public void report(String what, Throwable t) {
        print("[SEVERE] " + what);
        t.printStackTrace(out);
    }

    /** Creates the main class that the plugin.yml on the class path names, and enables it. */
    public JavaPlugin loadPlugin() throws Exception {
        Map<String, Object> yml;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            yml = FileConfiguration.read(in);
        }
        PluginDescriptionFile description = new PluginDescriptionFile(yml);
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        enable(plugin, description);
        return plugin;
    }

    public void enable(JavaPlugin plugin, PluginDescriptionFile description) {
        plugin.init(this, description, new File(root, "plugins/" + description.getName()));
        pluginManager.addPlugin(plugin);
        print("[INFO] Enabling " + description.getName() + " v" + description.getVersion());
        try {
            plugin.onEnable();
        } catch (Throwable t) {
            report("Error occurred while enabling " + description.getName(), t);
        }
    }

    /** Disables the plugins in the reverse order of enabling. */
    public void disablePlugins() {
        List<JavaPlugin> plugins = pluginManager.getPlugins();
        Collections.reverse(plugins);
        for (JavaPlugin plugin : plugins) {
            print("[INFO] Disabling " + plugin.getDescription().getName());
            try {
                plugin.onDisable();
            } catch (Throwable t) {
                report("Error occurred while disabling " + plugin.getDescription().getName(), t);
            }
        }
    }

    /** Runs a command line without its slash; a false result sends the usage of plugin.yml. */
    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        String label = words[0].toLowerCase();
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = null;
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            command = command != null ? command : plugin.getCommand(label);
        }
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        CommandExecutor executor = command.getExecutor();
        try {
            if ((executor == null || !executor.onCommand(sender, command, label, args)) && !command.getUsage().isEmpty()) {
                for (String usage : command.getUsage().replace("<command>", label).split("\n")) {
                    sender.sendMessage(usage);
                }
            }
        } catch (Throwable t) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            report("Unhandled exception executing command '" + label + "'", t);
        }
    }

    /**
     * Clicks a raw slot of the view: the open inventory's slots first, then the player's; -999 is
     * outside the window. A click that no handler cancels moves the stack to the other inventory, as
     * a shift-click does.
     */
    public void click(Player player, int rawSlot) {
        Inventory top = player.getOpenInventory();
        if (top == null || rawSlot < 0 && rawSlot != -999 || rawSlot >= top.getSize() + player.getInventory().getSize()) {
            print("[server] no inventory open with a slot " + rawSlot);
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(player, top, rawSlot);
        pluginManager.callEvent(event);
        Inventory clicked = event.getClickedInventory();
        ItemStack item = event.getCurrentItem();
        if (!event.isCancelled() && item != null) {
            Map<Integer, ItemStack> left = (clicked == top ? player.getInventory() : top).addItem(item);
            clicked.setItem(event.getSlot(), left.get(0));
            print("[server] moved " + item + (left.isEmpty() ? "" : ", " + left.get(0).getAmount() + " did not fit"));
        }
    }

    /**
     * Sends a chat line; its event runs off the server thread, as on a server. One that no handler
     * cancels is shown to all.
     */
    public void chat(Player player, String message) throws InterruptedException {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        Thread chatThread = new Thread(() -> pluginManager.callEvent(event), "Async Chat Thread");
        chatThread.start();
        chatThread.join();
        if (!event.isCancelled()) {
            print("<" + player.getName() + "> " + message);
        }
    }
}
