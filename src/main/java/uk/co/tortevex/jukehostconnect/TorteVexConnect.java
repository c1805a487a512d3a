/*
 * Main plugin class: on enable it builds the library manager, registers the inventory click
 * listener and binds the jukehostconnect command, and on disable it closes open plugin menus and
 * stops polling. It also holds the two tokens and the library container, and updateNow makes a
 * one-shot library fetch from the API URL combined with the Minecraft token.
 */
package uk.co.tortevex.jukehostconnect;

import org.bukkit.plugin.java.JavaPlugin;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import uk.co.tortevex.jukehostconnect.commands.MainCommand;
import uk.co.tortevex.jukehostconnect.http.HttpConnector;
import uk.co.tortevex.jukehostconnect.managers.LibraryManager;
import uk.co.tortevex.jukehostconnect.utils.pagenation.InventoryEvent;
import uk.co.tortevex.jukehostconnect.utils.pagenation.pages.Page;

public final class TorteVexConnect extends JavaPlugin {
    private LibraryManager libraryManager = null;
    /**
     * Constructed with the plugin instance during field initialisation, so it exists before
     * onEnable runs.
     */
    private final LibraryContainer libraryContainer = new LibraryContainer(this);
    private String generalToken;
    private String minecraftToken;

    public void onEnable() {
        // Built first because MainCommand calls the manager on every use; its constructor can
        // disable the plugin when MCJukebox is absent.
        libraryManager = new LibraryManager(this);
        getServer().getPluginManager().registerEvents(new InventoryEvent(), this);
        getServer().getPluginCommand("jukehostconnect").setExecutor(new MainCommand(this));
    }

    public void onDisable() {
        getServer().getOnlinePlayers().forEach(player -> {
            // Only menus whose holder is a Page are closed; once the plugin is disabled its
            // listener no longer handles their clicks.
            if (player.getOpenInventory().getTopInventory().getHolder() instanceof Page) {
                player.closeInventory();
            }
        });
        // Null when onEnable never reached the assignment above.
        if (libraryManager != null)
            libraryManager.close();
    }

    public LibraryManager getLibraryManager() {
        return libraryManager;
    }

    /**
     * The TorteVex service that the library is fetched from: the config.yml setting api_url.
     */
    public String getApiUrl() {
        // The default applies only when the key is absent; callers append paths that begin with a
        // slash, so a trailing slash in the setting gives a doubled slash.
        return getConfig().getString("api_url", "https://tortevex.co.uk");
    }

    public LibraryContainer getLibraryContainer() {
        return libraryContainer;
    }

    public String getGeneralToken() {
        return generalToken;
    }

    public void setGeneralToken(String generalToken) {
        this.generalToken = generalToken;
    }

    public void setMinecraftToken(String minecraftToken) {
        this.minecraftToken = minecraftToken;
    }

    /**
     * Both tokens are needed: the general one for audio links, the Minecraft one for the library.
     */
    public boolean isSetUp() {
        return generalToken != null && minecraftToken != null;
    }

    /**
     * Fetches the library of the Minecraft token once and hands it to the library container; a failure
     * is logged.
     */
    public void updateNow() {
        try {
            // A network failure, a malformed body, or a top-level value that is not a JSON object
            // (which fails the cast) all land in the catch below.
            JSONObject json = (JSONObject) new JSONParser().parse(HttpConnector.get(getApiUrl() + "/api/library/" + minecraftToken));
            getLibraryContainer().updateLibrary(json, getLogger());
        } catch (Exception e) {
            getLogger().warning("Could not update the library: " + e);
        }
    }
}
