/*
 * Builds an ItemStack step by step: the setters edit a held ItemMeta, and build writes that meta
 * back onto the stack, so meta changes reach the item only when build is called.
 */
package uk.co.tortevex.jukehostconnect.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

	private ItemStack item;
	private ItemMeta meta;
	
	public ItemBuilder(Material material) {
		this.item = new ItemStack(material);
		this.meta = item.getItemMeta();
	}
	
	public ItemBuilder setDisplayName(String name) {
		this.meta.setDisplayName(Chat.colorNoPrefix(name));
		return this;
	}
	
	public ItemBuilder addLore(String... lore) {
		// The varargs lines are colour-translated and appended after any existing lore.
		if(!meta.hasLore()) {
			List<String> l = new ArrayList<>();  
			Arrays.stream(lore).forEach(s -> l.add(Chat.colorNoPrefix(s)));
			meta.setLore(l);
		} else {
			List<String> l = meta.getLore();
			Arrays.stream(lore).forEach(s -> l.add(Chat.colorNoPrefix(s)));
			meta.setLore(l);
		}
		return this;
	}
	
	public ItemBuilder addLore(List<String> lore) {
		// Unlike the varargs overload, these lines are set or appended without colour translation.
		if(!meta.hasLore()) {
			meta.setLore(lore);
		} else {
			List<String> l = meta.getLore();
			l.addAll(lore);
			meta.setLore(l);
		}
		return this;
	}
	
	public ItemBuilder setAmount(int amount) {
		// Amounts above 64 are capped, so 100 becomes 64.
		if(amount > 64) amount = 64;
		this.item.setAmount(amount);
		return this;
	}
	
	public ItemStack build() {
		this.item.setItemMeta(meta);
		return this.item;
	}
	
	
}
