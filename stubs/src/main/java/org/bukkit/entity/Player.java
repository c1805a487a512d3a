/*
 * Stand-in for the Bukkit API, which no registry serves: a player with the permissions he joined with (an
 * op has them all) and the menu he has open, which the Server prints as he would see it.
 */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender, OfflinePlayer, HumanEntity {
    private final String name;
    private final UUID uniqueId;
    private final boolean op;
    private final Set<String> permissions;
    /** With no menu open, the top inventory is the player's crafting grid. */
    private final InventoryView ownView = new InventoryView(new Inventory(null, 5, "Crafting"));
    private InventoryView view = ownView;

    public Player(String name, boolean op, Collection<String> permissions) {
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.op = op;
        this.permissions = new HashSet<>(permissions);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public Player getPlayer() {
        return this;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    public InventoryView getOpenInventory() {
        return view;
    }

    public void openInventory(Inventory inventory) {
        view = new InventoryView(inventory);
        Bukkit.getServer().out("[" + name + "] opens \"" + inventory.getTitle() + "\" (" + inventory.getSize() + " slots)");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                Bukkit.getServer().out("  " + slot + ": " + item);
            }
        }
    }

    public void closeInventory() {
        if (view != ownView) {
            view = ownView;
            Bukkit.getServer().out("[" + name + "] closes the menu");
        }
    }
}
