package uk.co.tortevex.jukehostconnect.inventories;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Edits go to the cached meta and reach the ItemStack only when getItem, copy or setOwner calls
 * setItemMeta.
 */
public class Item {

	protected ItemStack item;
	/**
	 * Working copy of the stack's meta. Pending name and lore changes live here until they are
	 * written back.
	 */
	protected ItemMeta meta;

	private Collection<ClickAction> rightClickActions = new ArrayList<>();
	private Collection<ClickAction> leftClickActions = new ArrayList<>();
	private Collection<ClickAction> shiftClickActions = new ArrayList<>();


	/**
	 * Construct a new item holding a single {@link Material#BARRIER}
	 */
	public Item() {

		this.item = new ItemStack(Material.BARRIER, 1);
		this.meta = item.getItemMeta();

		List<String> lore = new ArrayList<>();

		// An empty lore list lets addLore, setLore and removeLore copy getLore() without meeting a
		// null list.
		meta.setLore(lore);

	}



	/**
	 * Construct a new item from a {@link Material}
	 * 
	 * @param material
	 *            {@link Material} to use
	 * @param amount
	 *            {@link Integer} of item to hold
	 */
	public Item(Material material, int amount) {

		this.item = new ItemStack(material, amount);
		this.meta = item.getItemMeta();

		List<String> lore = new ArrayList<>();

		meta.setLore(lore);

	}

	/**
	 * Set the material of this item
	 * 
	 * @param m
	 *            the material
	 * @return this item for further uses
	 */
	public Item setMaterial(Material m) {
		this.item.setType(m);
		return this;
	}

	/**
	 * Set owner of the item (for player head)
	 * 
	 * @param owner
	 *            String of the username
	 * @return this item for further uses
	 */
	public Item setOwner(String owner) {

		// Flush pending name and lore first, so the skull meta read next keeps them.
		item.setItemMeta(meta);

		// The cast fails unless the stack's meta is a SkullMeta, so a player head material must be
		// set first.
		SkullMeta skullMeta = (SkullMeta) item.getItemMeta();

		skullMeta.setOwner(owner);

		item.setItemMeta(skullMeta);

		// Re-read so that later edits build on the meta that carries the owner.
		meta = item.getItemMeta();

		return this;

	}

	/**
	 * Construct a new item from a {@link ItemStack}
	 */
	public Item(ItemStack item) {

		this.item = item;
		// Lore already on the given stack is kept; a stack without lore gets an empty list.
		this.meta = item.getItemMeta();

		List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();

		meta.setLore(lore);

	}

	/**
	 * Set the display name of the item
	 * 
	 * @param name
	 *            the name as a {@link String}
	 * @return this item for further uses
	 */
	public Item setDisplayName(String name) {

		// '&' codes become colour codes, e.g. "&cBack" becomes "§cBack", a red "Back".
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));

		return this;

	}

	/**
	 * Get the items name
	 * 
	 * @return {@link String}
	 */
	public String getDisplayName() {
		return meta.getDisplayName();

	}

	/**
	 * Adds a lore line to the item
	 * 
	 * @param loreline
	 *            a {@link String} containing the line to add
	 * @return this item for further uses
	 */
	public Item addLore(String loreline) {

		List<String> lore = new ArrayList<>(meta.getLore());

		lore.add(ChatColor.translateAlternateColorCodes('&', loreline));

		meta.setLore(lore);

		return this;

	}

	/**
	 * Sets a lore line to the item
	 * 
	 * @param loreline
	 *            {@link String}
	 * @param index
	 *            {@link Integer}
	 * @return this item for further uses
	 */
	public Item setLore(String loreline, int index) {

		List<String> lore = new ArrayList<>(meta.getLore());

		// Replaces an existing line. index must be 0 to size-1, or the list throws.
		lore.set(index, ChatColor.translateAlternateColorCodes('&', loreline));

		meta.setLore(lore);

		return this;

	}

	/**
	 * Removes a lore line from the item
	 * 
	 * @param index
	 *            index of the line
	 * @return this item for further uses
	 */
	public Item removeLore(int index) {

		List<String> lore = new ArrayList<>(meta.getLore());

		// Removes by position, and the later lines shift up one.
		lore.remove(index);

		meta.setLore(lore);

		return this;

	}

	/**
	 * Getter for the {@link ItemStack}
	 * 
	 * @return this items {@link ItemStack}
	 */
	public ItemStack getItem() {
		// Writes pending meta before handing out the stack.
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Adds a {@link ClickAction} that should be run when a right click is registered on item
	 * 
	 * @param click
	 *            {@link ClickAction}
	 * @return this item for further uses
	 */
	public Item addRightClickAction(ClickAction click) {
		rightClickActions.add(click);

		return this;
	}

	/**
	 * Adds a {@link ClickAction} that should be run when a left click is registered on item
	 * 
	 * @param click
	 *            {@link ClickAction}
	 * @return this item for further uses
	 */
	public Item addLeftClickAction(ClickAction click) {
		leftClickActions.add(click);

		return this;
	}

	/**
	 * Adds a {@link ClickAction} that should be run when a shift left or shift right click is registered on item
	 * 
	 * @param click
	 *            {@link ClickAction}
	 * @return this item for further uses
	 */
	public Item addShiftClickAction(ClickAction click) {
		shiftClickActions.add(click);

		return this;
	}

	/**
	 * Create a copy of this item
	 * 
	 * @return new {@link Item} wrapping a clone of this item's {@link ItemStack}
	 */
	public Item copy() {
		// The new Item reads meta from a clone of the updated stack, but it starts with no click actions.
		item.setItemMeta(meta);
		return new Item(item.clone());
	}

	/**
	 * Get this items right click actions
	 * 
	 * @return {@link Collection} of {@link ClickAction}
	 */
	public Collection<ClickAction> getRightClickActions() {
		// Returns the live collection, so changes made through it affect this item.
		return rightClickActions;
	}

	/**
	 * Get this items left click actions
	 * 
	 * @return {@link Collection} of {@link ClickAction}
	 */
	public Collection<ClickAction> getLeftClickActions() {
		return leftClickActions;
	}

	/**
	 * Get this items shift click actions which are used when a user uses shift left or right to click this item
	 * 
	 * @return {@link Collection} of {@link ClickAction}
	 */
	public Collection<ClickAction> getShiftClickActions() {
		return shiftClickActions;
	}

}
