/*
 * Holds items by slot number and builds a chest inventory sized to fit the highest used slot, with
 * this page as the inventory's holder.
 */
package uk.co.tortevex.jukehostconnect.utils.pagenation.pages;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

import uk.co.tortevex.jukehostconnect.utils.Chat;
import uk.co.tortevex.jukehostconnect.utils.pagenation.PageItem;

public class Page implements InventoryHolder {

	protected Map<Integer, PageItem> pageItems;
	protected final String name;
	
	public Page(String name) {
		this.name = Chat.colorNoPrefix(name);
		pageItems = new HashMap<>();
	}
	
	public boolean addItem(PageItem item) {
		// Refuses once 54 entries are held; otherwise the item goes to the key equal to the
		// current count, so sequential adds fill slots 0, 1, 2 and so on.
		if(pageItems.size() > 53)
			return false;
		
		pageItems.put(pageItems.size(), item);
		return true;
	}
	
	public void setItem(int slot, PageItem item) {
		if(slot > 53)
			return;
		pageItems.put(slot, item);
	}
	
	public PageItem getItem(int index) {
		return pageItems.get(index);
	}
	
	@Override
	public Inventory getInventory() {
		// Collections.max needs at least one item. The size rounds the highest slot plus one up to
		// whole rows of 9, within 9 to 54: highest slot 20 gives 21, floorDiv 2, remainder 3, so
		// 27 slots.
		int max = Collections.max(pageItems.keySet()) + 1;
		int slots = 0;
		int floor = Math.floorDiv(max, 9);
		int mod = max % 9;
		
		if(floor > 0) {
			if(mod == 0) {
				slots = floor * 9;
			} else {
				slots = (floor + 1) * 9;
			}
		} else {
			slots = 9;
		}
		
		if(slots > 54) {
			slots = 54;
		}
		
		Inventory inventory = Bukkit.createInventory(this, slots, name);
		for(Map.Entry<Integer, PageItem> entry : pageItems.entrySet()) {
			inventory.setItem(entry.getKey(), entry.getValue().getItem());
		}
		
		return inventory;
	}

}
