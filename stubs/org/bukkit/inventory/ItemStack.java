// Stand-in for the Bukkit API's ItemStack with the legacy numeric ids and data values of 1.12.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private final Material type;
    private int amount;
    private final short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    /** An id that no material has gives air. */
    public ItemStack(int typeId) {
        this(Material.getMaterial(typeId) == null ? Material.AIR : Material.getMaterial(typeId));
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    /** The damage is the data value, such as the colour of a glass pane. */
    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public int getTypeId() {
        return type.getId();
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** A copy of the meta; null for air. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) {
            return null;
        }
        return meta == null ? new ItemMeta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    /** Same type, data value and meta, whatever the amount. */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && durability == other.durability && getItemMeta() != null
                && getItemMeta().equals(other.getItemMeta());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack && isSimilar((ItemStack) o) && amount == ((ItemStack) o).amount;
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + amount;
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount, durability);
        copy.meta = meta == null ? null : meta.clone();
        return copy;
    }

    /** For example ARROW x5, or STAINED_GLASS_PANE:5 x1 "+1" (lore). */
    @Override
    public String toString() {
        ItemMeta m = getItemMeta();
        String text = type + (durability != 0 ? ":" + durability : "") + " x" + amount;
        if (m != null && m.getDisplayName() != null) {
            text += " \"" + m.getDisplayName() + "\"";
        }
        if (m != null && m.getLore() != null) {
            text += " " + m.getLore();
        }
        return text;
    }
}
