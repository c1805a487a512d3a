package uk.co.tortevex.jukehostconnect.utils.pagenation;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

import uk.co.tortevex.jukehostconnect.utils.pagenation.pages.Page;

/**
 * Runs the actions of a clicked PageItem. Nothing in a plugin menu can be moved, so every click while
 * one is open is cancelled, in the player's own inventory too.
 */
public class InventoryEvent implements Listener {

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		Inventory top = e.getView().getTopInventory();
		if (!(top.getHolder() instanceof Page))
			return;
		e.setCancelled(true);

		// Raw slots past the top inventory belong to the player's own inventory.
		if (e.getRawSlot() < 0 || e.getRawSlot() >= top.getSize())
			return;
		PageItem item = ((Page) top.getHolder()).getItem(e.getRawSlot());
		if (item == null)
			return;

		Player player = (Player) e.getWhoClicked();
		(e.isShiftClick() ? item.getShiftClickActions() : item.getClickActions()).forEach(action -> action.click(player));
	}

}
