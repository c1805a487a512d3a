/*
 * Builds a jukebox media item for a library track and plays it to one player or to every online
 * player, or stops a player's music. Both play methods share toggleMedia, which forms the audio
 * URL from the user key and the track's reference and picks the sound-effect or music type.
 */
package uk.co.tortevex.jukehostconnect.JukeBox;

import net.mcjukebox.plugin.bukkit.api.JukeboxAPI;
import net.mcjukebox.plugin.bukkit.api.ResourceType;
import net.mcjukebox.plugin.bukkit.api.models.Media;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import uk.co.tortevex.jukehostconnect.LibraryTrack;

public class JukeBoxHandles {

	public static void playToSelf(Player player, LibraryTrack track, String userKey, boolean sound_effect) {

		Media media = toggleMedia(track, userKey, sound_effect);

		JukeboxAPI.play(player, media);

	}

	public static void playToAll(LibraryTrack track, String userKey, boolean sound_effect) {

		Media media = toggleMedia(track, userKey, sound_effect);

		// One Media instance, built once, is passed to each online player.
		Bukkit.getOnlinePlayers().forEach(player -> {

			JukeboxAPI.play(player, media);

		});

	}

	private static Media toggleMedia(LibraryTrack track, String userKey, boolean sound_effect) {

		String url = "https://tortevex.co.uk/api/audio/" + userKey + "/" + track.getReference();

		Media media;

		if (sound_effect) {

			media = new Media(ResourceType.SOUND_EFFECT, url);

		} else {

			media = new Media(ResourceType.MUSIC, url);

		}

		return media;

	}

	public static void stopMusic(Player player) {

		JukeboxAPI.stopMusic(player);

	}

}
