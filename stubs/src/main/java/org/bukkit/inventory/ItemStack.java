/*
 * Stand-in for the Bukkit API, which no registry serves: a stack and its meta. As in Bukkit, getItemMeta
 * hands out a copy, and only setItemMeta changes the stack.
 */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    /** The damage value only told legacy variants apart, which this server has no use for. */
    public ItemStack(Material type, int amount, short damage) {
        this(type, amount);
    }

    public void setType(Material type) {
        this.type = type;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** Heads and skulls carry a SkullMeta. */
    public ItemMeta getItemMeta() {
        if (meta == null) {
            return type.name().matches(".*(SKULL|HEAD).*") ? new SkullMeta() : new ItemMeta();
        }
        return meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    /** A separate stack of the same type and amount, with a copy of the meta. */
    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.setItemMeta(meta);
        return copy;
    }

    /** As the Server prints a slot: MATERIAL "DISPLAY NAME" [LORE | LORE]. */
    @Override
    public String toString() {
        ItemMeta shown = getItemMeta();
        return type
                + (shown.getDisplayName() == null ? "" : " \"" + shown.getDisplayName() + "\"")
                + (shown.hasLore() ? " [" + String.join(" | ", shown.getLore()) + "]" : "");
    }
}
