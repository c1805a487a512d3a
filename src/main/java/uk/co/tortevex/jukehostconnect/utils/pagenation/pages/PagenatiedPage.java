/*
 * A page of a PagedInventory that keeps its bottom row for navigation: a book showing the page
 * number, previous and next arrows whose click actions open the neighbouring page, and the shared
 * extra tooltip items. That row is written into the item map on the first getInventory call, using
 * the page count and first/last status at that moment.
 */
package uk.co.tortevex.jukehostconnect.utils.pagenation.pages;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import uk.co.tortevex.jukehostconnect.utils.Chat;
import uk.co.tortevex.jukehostconnect.utils.ItemBuilder;
import uk.co.tortevex.jukehostconnect.utils.pagenation.PageItem;
import uk.co.tortevex.jukehostconnect.utils.pagenation.PagedInventory;

public class PagenatiedPage extends Page {

	private final PagedInventory pagedInventory;
	private boolean setUp = false;
	private Map<Integer, PageItem> extraTooltipItems;
	
	public PagenatiedPage(String name, PagedInventory pagedInventory) {
		super(name);
		this.pagedInventory = pagedInventory;
		this.extraTooltipItems = new HashMap<>();
	}
	
	public void setExtraTooltipItems(Map<Integer, PageItem> extraTooltipItems) {
		this.extraTooltipItems = extraTooltipItems;
	}
	
	@Override
	public boolean addItem(PageItem item) {
		// Refuses once 45 items are held, so content uses at most five rows and the navigation row
		// still fits in 54 slots.
		if(pageItems.size() > 44)
			return false;
		return super.addItem(item);
	}
	
	@Override
	public Inventory getInventory() {
		int max = Collections.max(pageItems.keySet()) + 1;
		int slots = 9;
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
		
		if(!setUp) {
			// Adds the navigation row below the content. With items in slots 0 to 44, content
			// needs 45 slots and the inventory gets 54: previous arrow at 45, book at 49, next
			// arrow at 53.
			slots = slots + 9;
			int index = pagedInventory.getPageIndex(this);
			
			// The book's stack size equals the page number.
			ItemStack item = new ItemBuilder(Material.BOOK)
					.setDisplayName(Chat.color("&6Page " + index + " of " + pagedInventory.getMaxPageSize()))
					.setAmount(index)
					.build();
			
			PageItem pageItem = new PageItem(item);
			super.setItem(slots - 5, pageItem);
			
			if(!pagedInventory.isFirstPage(this)) {
				
				PageItem previous = new PageItem(new ItemBuilder(Material.ARROW)
						.setDisplayName("&6Previous Page")
						.build());
				
				previous.addClickAction(p -> {
					PagenatiedPage previousPage = pagedInventory.getPreviousPage(this);
					if(previousPage == null) return;
					p.openInventory(previousPage.getInventory());
				});
				
				super.setItem(slots - 9, previous);
				
			}
			
			if(!pagedInventory.isLastPage(this)) {
				
				PageItem next = new PageItem(new ItemBuilder(Material.ARROW)
						.setDisplayName("&6Next Page")
						.build());
				
				next.addClickAction(p -> {
					PagenatiedPage nextPage = pagedInventory.getNextPage(this);
					if(nextPage == null) return;
					p.openInventory(nextPage.getInventory());
				});
				
				super.setItem(slots - 1, next);
				
			}
			
			for(Map.Entry<Integer, PageItem> entry : extraTooltipItems.entrySet()) {
				// Keys count back from the end, so relative slot 1 is the last slot; these go in
				// after the arrows and book and replace any that share a slot.
				super.setItem(slots - entry.getKey(), entry.getValue());
			}
			
			// Later calls skip this block, because the navigation items are now in the map and the
			// row count above already includes them.
			setUp = true;
		}
		
		Inventory inventory = Bukkit.createInventory(this, slots, name);
		for(Map.Entry<Integer, PageItem> entry : pageItems.entrySet()) {
			inventory.setItem(entry.getKey(), entry.getValue().getItem());
		}
		
		return inventory;
	}

}
