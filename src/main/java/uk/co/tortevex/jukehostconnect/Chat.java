/*
 * Sends player messages behind a colored tag, translating & color codes in both the tag and the
 * message text.
 */
package uk.co.tortevex.jukehostconnect;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Chat {
    public static String prefix = ChatColor.translateAlternateColorCodes('&', "&8[&7TorteVex&lConnect&8] >&7> &7");

    public static void message(Player p, String s) {
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix+s));
    }

}
