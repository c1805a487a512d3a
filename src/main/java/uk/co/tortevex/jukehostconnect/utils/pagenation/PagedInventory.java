/*
 * Splits a stream of items across a list of paginated pages that share one title, and answers the
 * neighbour and position queries that pages use to draw their navigation row. Items fill the last
 * page until it refuses one, and then a new page is appended. Every page holds the same extra
 * tooltip map by reference, so setExtraTooltipItem also reaches pages already created, until each
 * page builds its bottom row.
 */
package uk.co.tortevex.jukehostconnect.utils.pagenation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

import uk.co.tortevex.jukehostconnect.utils.pagenation.pages.PagenatiedPage;

public class PagedInventory {

	private final String name;
	private List<PagenatiedPage> pagenatiedPages;
	private Map<Integer, PageItem> extraTooltipItems;
	
	public PagedInventory(String name) {
		this.name = name;
		this.pagenatiedPages = new ArrayList<>();
		this.extraTooltipItems = new HashMap<>();
	}
	
	public void addItem(PageItem item) {
		PagenatiedPage page;
		
		if(pagenatiedPages.isEmpty()) {
			page = new PagenatiedPage(name, this);
			page.setExtraTooltipItems(extraTooltipItems);
			pagenatiedPages.add(page);
		} else {
			page = pagenatiedPages.get(pagenatiedPages.size() - 1);
		}
		
		// A false result means the last page is full, so the item starts a new page.
		if(page.addItem(item)) {
			return;
		} 
		
		page = new PagenatiedPage(name, this);
		page.setExtraTooltipItems(extraTooltipItems);
		pagenatiedPages.add(page);
		page.addItem(item);
		
	}
	
	public void setExtraTooltipItem(int relativeSlot, PageItem item) {
		this.extraTooltipItems.put(relativeSlot, item);
	}
	
	public PagenatiedPage getNextPage(PagenatiedPage currentPage) {
		int next = pagenatiedPages.indexOf(currentPage) + 1;
		if(next >= pagenatiedPages.size()) {
			return null;
		}
		return pagenatiedPages.get(next);
	}
	
	public PagenatiedPage getPreviousPage(PagenatiedPage currentPage) {
		int previous = pagenatiedPages.indexOf(currentPage) - 1;
		if(previous < 0) {
			return null;
		}
		return pagenatiedPages.get(previous);
	}
	
	public boolean isLastPage(PagenatiedPage page) {
		return pagenatiedPages.get(pagenatiedPages.size() - 1).equals(page);
	}
	
	public boolean isFirstPage(PagenatiedPage page) {
		return pagenatiedPages.indexOf(page) == 0;
	}
	
	public int getPageIndex(PagenatiedPage page) {
		// One-based: the first page gives 1, and a page not in the list gives 0.
		return pagenatiedPages.indexOf(page) + 1;
	}	
	
	public int getMaxPageSize() {
		return pagenatiedPages.size();
	}
	
	public boolean isOnePage() {
		return pagenatiedPages.size() == 1;
	}
	
	public void openToPlayer(Player player) {
		// With no items added there are no pages, so nothing opens.
		if(pagenatiedPages.size() == 0)
			return;
		player.openInventory(pagenatiedPages.get(0).getInventory());
	}
	
}
