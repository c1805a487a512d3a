/*
 * AudioInterface backed by MCJukebox that plays each URL as a sound effect.
 */
package uk.co.tortevex.jukehostconnect.hook;

import net.mcjukebox.plugin.bukkit.api.JukeboxAPI;
import net.mcjukebox.plugin.bukkit.api.ResourceType;
import net.mcjukebox.plugin.bukkit.api.models.Media;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class McJukeBoxImpl implements AudioInterface {
    @Override
    public void playToSelf(String url, Player player) {
        // A new Media object is built on each call.
        Media media = new Media(ResourceType.SOUND_EFFECT, url);
        JukeboxAPI.play(player, media);
    }

    @Override
    public void playToAll(String url) {
        Media media = new Media(ResourceType.SOUND_EFFECT, url);
        // The same Media goes to each player online at the moment of the call; players who join
        // later do not hear it.
        Bukkit.getServer().getOnlinePlayers().forEach(p -> JukeboxAPI.play(p, media));
    }
}
