/* Stand-in for MCJukebox's API, which no registry serves. */
package net.mcjukebox.plugin.bukkit.api;

public enum ResourceType {
    MUSIC, SOUND_EFFECT
}
