/* Stand-in for the Bukkit API, which no registry serves: a click on a raw slot of a player's open view. */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent {
    private final InventoryView view;
    private final int rawSlot;
    private final boolean shiftClick;
    private final HumanEntity whoClicked;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, int rawSlot, boolean shiftClick, HumanEntity whoClicked) {
        this.view = view;
        this.rawSlot = rawSlot;
        this.shiftClick = shiftClick;
        this.whoClicked = whoClicked;
    }

    public InventoryView getView() {
        return view;
    }

    /** Slots below the top inventory's size are in it; the ones after are the player's own. */
    public int getRawSlot() {
        return rawSlot;
    }

    public boolean isShiftClick() {
        return shiftClick;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
