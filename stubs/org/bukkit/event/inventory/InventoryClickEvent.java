// Stand-in for the Bukkit API's InventoryClickEvent: a click on a raw slot of the view made of the
// open inventory on top and the player's inventory below it; raw slot -999 is outside the window.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
    private final Player who;
    private final Inventory top;
    private final int rawSlot;
    private boolean cancelled;

    public InventoryClickEvent(Player who, Inventory top, int rawSlot) {
        this.who = who;
        this.top = top;
        this.rawSlot = rawSlot;
    }

    /** The inventory on top of the view, wherever the click was. */
    public Inventory getInventory() {
        return top;
    }

    /** Null outside the window. */
    public Inventory getClickedInventory() {
        return rawSlot < 0 ? null : rawSlot < top.getSize() ? top : who.getInventory();
    }

    /** The slot within the clicked inventory; -999 outside the window. */
    public int getSlot() {
        return rawSlot < top.getSize() ? rawSlot : rawSlot - top.getSize();
    }

    public int getRawSlot() {
        return rawSlot;
    }

    /** Null for an empty slot and outside the window. */
    public ItemStack getCurrentItem() {
        return rawSlot < 0 ? null : getClickedInventory().getItem(getSlot());
    }

    public Player getWhoClicked() {
        return who;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
