/* Stand-in for the Bukkit API, which no registry serves: what InventoryClickEvent names as the clicker. */
package org.bukkit.entity;

public interface HumanEntity {
}
