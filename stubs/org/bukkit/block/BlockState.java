// Stand-in for the Bukkit API's BlockState; for containers it holds the 9-slot inventory and sends
// one item out of it.
package org.bukkit.block;

import java.io.PrintStream;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BlockState {
    private final String where;
    private final PrintStream out;
    private final Inventory inventory = new Inventory(9, "container");

    BlockState(String where, PrintStream out) {
        this.where = where;
        this.out = out;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** Sends one item out of the first filled slot and prints a line that says so. */
    boolean sendOut(String verb) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                item.setAmount(item.getAmount() - 1);
                inventory.setItem(slot, item.getAmount() > 0 ? item : null);
                out.println("[world] " + where + " " + verb + " 1 " + item.getType());
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return where;
    }
}
