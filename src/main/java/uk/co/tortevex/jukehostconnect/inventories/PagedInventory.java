package uk.co.tortevex.jukehostconnect.inventories;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.Inventory;

import uk.co.tortevex.jukehostconnect.TorteVexConnect;

/**
 * Spreads items over 45-slot pages in order. The pages link through getPreviousPage and
 * getNextPage.
 */
public class PagedInventory {

	private List<Page> pages = new ArrayList<Page>();
	private final TorteVexConnect main;
	private final boolean base;
	private String name;

	/**
	 * Managed item menu that holds any number of items. It generates a new {@link Page} whenever required
	 */
	public PagedInventory(TorteVexConnect main, boolean base) {
		this.main = main;
		this.base = base;
	}

	/**
	 * Sets the name for pages used in this {@link PagedInventory}
	 * 
	 * @param name
	 *            The name to use
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Open this {@link PagedInventory} if it contains 1 or more pages
	 * 
	 * @return The inventory to open
	 */
	public Inventory open() {
		// An empty menu gives null, so callers must check before opening.
		if (pages.isEmpty())
			return null;

		// Only the last page hides its next arrow. Earlier pages keep theirs.
		pages.get(pages.size() - 1).setHideLast(true);

		return pages.get(0).getInventory();
	}

	/**
	 * Adds an item to the last page or creates a new one if required
	 * 
	 * @param item
	 *            {@link Item}
	 */
	public void addItem(Item item) {
		// Only the first page gets the base flag and the close-or-categories back button.
		if (pages.isEmpty()) {
			Page page = new Page(this, true, main, base);

			page.setName(name);
			page.addItem(item);

			pages.add(page);

			return;
		}

		Page page = pages.get(pages.size() - 1);

		if (!page.addItem(item)) {
			// Overflow pages are not first pages, so their back button goes to the previous page.
			Page newPage = new Page(this, false, main, false);

			newPage.addItem(item);
			newPage.setName(name);

			pages.add(newPage);
		}
	}

	/**
	 * Gets the page before the given page
	 * 
	 * @param currentPage
	 *            The current page
	 * @return The previous page or null if it does not exist
	 */
	public Page getPreviousPage(Page currentPage) {
		// A page not in the list gives -1, so this returns null.
		int indexOfPage = pages.indexOf(currentPage);
		int previousPageIndex = indexOfPage - 1;

		if (previousPageIndex < 0)
			return null;

		return pages.get(previousPageIndex);
	}

	/**
	 * Gets the page after the given page
	 * 
	 * @param currentPage
	 *            The current page
	 * @return The next page or null if it doesn't exist
	 */
	public Page getNextPage(Page currentPage) {
		int indexOfPage = pages.indexOf(currentPage);
		int nextPageIndex = indexOfPage + 1;

		// The last page has no successor and gives null.
		if (nextPageIndex > pages.size() - 1)
			return null;

		return pages.get(nextPageIndex);
	}

}
