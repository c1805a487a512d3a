/*
 * Callback run with the player who clicked a menu item.
 */
package uk.co.tortevex.jukehostconnect.inventories;

import org.bukkit.entity.Player;

public interface ClickAction {

	public void click(Player p);

}
