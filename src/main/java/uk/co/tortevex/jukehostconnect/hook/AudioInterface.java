/*
 * Abstraction over the audio backend: play a URL to one player or to everyone online.
 */
package uk.co.tortevex.jukehostconnect.hook;

import org.bukkit.entity.Player;

public interface AudioInterface {
    void playToSelf(String url, Player player);
    void playToAll(String url);
}
