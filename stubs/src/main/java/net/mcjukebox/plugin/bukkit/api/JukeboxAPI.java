/* Stand-in for MCJukebox's API, which no registry serves: prints what it would play to whom. */
package net.mcjukebox.plugin.bukkit.api;

import net.mcjukebox.plugin.bukkit.api.models.Media;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class JukeboxAPI {
    public static void play(Player player, Media media) {
        Bukkit.getServer().out("[MCJukebox] " + player.getName() + ": " + media.getType() + " " + media.getURL());
    }

    public static void stopMusic(Player player) {
        Bukkit.getServer().out("[MCJukebox] " + player.getName() + ": stop");
    }
}
