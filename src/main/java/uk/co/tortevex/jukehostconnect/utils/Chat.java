/*
 * Formats chat text for players: '&' colour codes become Bukkit colour codes, and the send helpers
 * also add a fixed prefix before sending as chat lines or action-bar text.
 */
package uk.co.tortevex.jukehostconnect.utils;

import java.util.Arrays;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Chat {

	public static void sendMessage(String message, Player... players) {
		// This text also goes through color, so the chat line carries both prefixes, with the JHC
		// one first.
		String color = color("&8DBD &7&L>> &f" + message);
		Arrays.stream(players).forEach(p -> p.sendMessage(color));
	}
	
	public static void sendActionBar(String message, Player... players) {
		// The coloured text is converted to components once, and that same array goes to each
		// player.
		BaseComponent[] component = TextComponent.fromLegacyText(color(message));
		Arrays.stream(players).forEach(p -> p.getPlayer().spigot().sendMessage(ChatMessageType.ACTION_BAR, component));
	}
	
	/**
	 * Adds the JHC prefix and translates '&' codes into section-sign colour codes.
	 */
	public static String color(String message) {
		return ChatColor.translateAlternateColorCodes('&', "&8[&7JHC&8] &f" + message);
	}
	
	public static String colorNoPrefix(String message) {
		return ChatColor.translateAlternateColorCodes('&', message);
	}
	
}
