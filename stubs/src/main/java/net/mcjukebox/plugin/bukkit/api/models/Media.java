/* Stand-in for MCJukebox's API, which no registry serves: what to play and how. */
package net.mcjukebox.plugin.bukkit.api.models;

import net.mcjukebox.plugin.bukkit.api.ResourceType;

public class Media {
    private final ResourceType type;
    private final String url;

    public Media(ResourceType type, String url) {
        this.type = type;
        this.url = url;
    }

    public ResourceType getType() {
        return type;
    }

    public String getURL() {
        return url;
    }
}
