// Stand-in for the Bukkit API's Player: a player on the stand-in server. What the player is told
// and each inventory opened is printed, colours stripped.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
    private final Server server;
    private final String name;
    private final UUID uuid = UUID.randomUUID();
    private final Inventory inventory = new Inventory(36, "container.inventory");
    private final Map<String, Boolean> permissions = new HashMap<>();
    private Location location;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean op;
    private Inventory openInventory;

    public Player(Server server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[to " + name + "] " + message);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** A permission set on the player wins; else the default that a plugin.yml gives it, else op only. */
    @Override
    public boolean hasPermission(String permission) {
        Boolean set = permissions.get(permission);
        if (set != null) {
            return set;
        }
        String def = server.getPluginManager().getPermissionDefault(permission);
        if (def == null || def.equals("op")) {
            return op;
        }
        return def.equals("not op") ? !op : def.equals("true");
    }

    public void setPermission(String permission, boolean value) {
        permissions.put(permission, value);
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        this.location = location;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    /** Slot 0 is the hand. */
    public Inventory getInventory() {
        return inventory;
    }

    /** Air when the hand is empty. */
    public ItemStack getItemInHand() {
        ItemStack item = inventory.getItem(0);
        return item != null ? item : new ItemStack(Material.AIR);
    }

    /** Refused off the server thread, as a server's check for asynchronous calls refuses it. */
    public void openInventory(Inventory inventory) {
        if (!server.isPrimaryThread()) {
            throw new IllegalStateException("Asynchronous inventory open!");
        }
        openInventory = inventory;
        server.print("[" + name + " opens] " + inventory.getName());
        server.printSlots(inventory);
    }

    public void closeInventory() {
        if (openInventory != null) {
            server.print("[" + name + " closes] " + openInventory.getName());
        }
        openInventory = null;
    }

    /** Null when only the player's own inventory is open. */
    public Inventory getOpenInventory() {
        return openInventory;
    }
}
