package uk.co.tortevex.jukehostconnect.inventories;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

import uk.co.tortevex.jukehostconnect.TorteVexConnect;

/**
 * Holds items by slot and builds a Bukkit inventory on demand. As the holder, it is attached to
 * that inventory.
 */
public class Page implements InventoryHolder {

	private Map<Integer, Item> items = new HashMap<>();
	private final PagedInventory pageOf;
	private final boolean firstPage;
	private final TorteVexConnect main;
	private final boolean base;
	private String name = "";
	/**
	 * -1 marks a paged page (54 slots with navigation). Any other value makes a standalone page of
	 * that size without buttons.
	 */
	private int size = -1;
	private boolean hideLast = false;

	/**
	 * A Inventory Page that can contain 45 items, and a back button if its after a new page, and a 'next page' if needed
	 * 
	 * @param pageOf
	 *            The {@link PagedInventory} that this page is a part of
	 * @param firstPage
	 *            Whether this is the first page
	 */
	public Page(PagedInventory pageOf, boolean firstPage, TorteVexConnect main, boolean base) {
		this.pageOf = pageOf;
		this.firstPage = firstPage;
		this.main = main;
		this.base = base;

	}

	/**
	 * A standalone Inventory Page of the given size, without navigation buttons
	 */
	public Page(TorteVexConnect main, String name, int size) {
		this.main = main;
		this.pageOf = null;
		this.firstPage = true;
		this.base = false;
		this.size = size;

		this.setName(name);
	}

	/**
	 * Sets an item in this page
	 * 
	 * @param item
	 *            The {@link Item} to use
	 * @param index
	 *            The index of the item to set
	 */
	public void setItem(Item item, int index) {

		items.put(index, item);

	}

	/**
	 * Set the name for this page
	 * 
	 * @param name
	 *            The name to use
	 */
	public void setName(String name) {
		// Cut to at most 28 characters. A 30-character name keeps 25 and gains "...".
		this.name = StringUtils.abbreviate(name, 28);
	}

	/**
	 * Adds a {@link Item} to the items in this page
	 * 
	 * @param item
	 *            {@link Item}
	 * @return returns true if this page has room and was added successfully, otherwise false is returned
	 */
	public boolean addItem(Item item) {
		// At most 45 items, in slots 0-44. The bottom row is kept for navigation buttons.
		if (items.size() > 44) {
			return false;
		}

		// The current count is the next free slot while slots are filled in order from 0.
		items.put(items.size(), item);

		return true;
	}

	private Page self() {
		return this;
	}

	/**
	 * Gets the {@link Item} located at the provided index
	 * 
	 * @param index
	 *            Item index
	 * @return {@link Item}
	 */
	public Item getItem(int index) {
		return items.get(index);
	}

	/**
	 * Be very careful using this. This method is used by the {@link PagedInventory} which controls how pages are layed out
	 * 
	 * @param hideLast
	 *            Whether or not to put the next page arrow
	 */
	public void setHideLast(boolean hideLast) {
		this.hideLast = hideLast;
	}

	@Override
	public Inventory getInventory() {

		if (this.size != -1) {

			Inventory inventory = Bukkit.createInventory(this, size, this.name);

			for (Map.Entry<Integer, Item> entry : items.entrySet()) {

				inventory.setItem(entry.getKey(), entry.getValue().getItem());

			}

			return inventory;

		}

		// Six rows of nine. Slot 45 is bottom-left and 53 is bottom-right.
		Inventory inventory = Bukkit.createInventory(this, 6 * 9, this.name);

		for (Map.Entry<Integer, Item> entry : this.items.entrySet()) {
			inventory.setItem(entry.getKey(), entry.getValue().getItem());
		}

		// Buttons are placed after the item loop, so they win slots 45 and 53. The first page's
		// back button leaves the menu: base pages close it, and others return to the player's
		// categories.
		if (firstPage == true) {

			Item item = new Item(Material.REDSTONE_BLOCK, 1).setDisplayName("&cBack").addLeftClickAction(p -> {

				if (base) {
					p.closeInventory();
				} else {

					main.getLibraryContainer().showPlayerCategories(p);

				}

			});

			// Buttons are stored in items too, so getItem(45) and getItem(53) return them with
			// their actions.
			items.put(45, item);
			inventory.setItem(45, item.getItem());

		}

		else {
			// Later pages step back to the previous page. Nothing opens if there is none.
			Item pageLeft = new Item(Material.REDSTONE, 1).setDisplayName("&cBack").addLeftClickAction(p -> {
				Page page = pageOf.getPreviousPage(self()); // Index of this item will always be 45

				if (page != null) {
					p.openInventory(page.getInventory());
				}
			});
			inventory.setItem(45, pageLeft.getItem());

			items.put(45, pageLeft);

		}

		// The last page of a PagedInventory has hideLast set, so it shows no next arrow.
		if (hideLast == false) {
			Item pageRight = new Item(Material.REDSTONE, 1).setDisplayName("&cNext").addLeftClickAction(p -> {
				Page page = pageOf.getNextPage(self()); // Index of this item will always be 53

				if (page != null) {
					p.openInventory(page.getInventory());
				}
			});
			inventory.setItem(53, pageRight.getItem());
			items.put(53, pageRight);
		}

		return inventory;
	}
}
