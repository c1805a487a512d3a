/*
 * Callback that receives the player who clicked a page item.
 */
package uk.co.tortevex.jukehostconnect.utils.pagenation;

import org.bukkit.entity.Player;

public interface ClickAction {

	void click(Player p);
	
}
