/*
 * Pairs an inventory item with two lists of click callbacks, one for plain clicks and one for
 * shift clicks; the add methods return this so calls can be chained.
 */
package uk.co.tortevex.jukehostconnect.utils.pagenation;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.inventory.ItemStack;

public class PageItem {

	protected ItemStack item;
	private Collection<ClickAction> clickActions = new ArrayList<>();
	private Collection<ClickAction> shiftClickActions = new ArrayList<>();
	
	public PageItem(ItemStack item) {
		this.item = item;
	}
	
	public ItemStack getItem() {
		return item;
	}

	public PageItem addClickAction(ClickAction click) {
		this.clickActions.add(click);
		return this;
	}
	
	public PageItem addShiftClickAction(ClickAction click) {
		this.shiftClickActions.add(click);
		return this;
	}
	
	public PageItem copy() {
		// The copy holds the same ItemStack and starts with no click actions.
		return new PageItem(item);
	}
	
	public Collection<ClickAction> getClickActions() {
		return clickActions;
	}
	
	public Collection<ClickAction> getShiftClickActions() {
		return shiftClickActions;
	}
	
}
