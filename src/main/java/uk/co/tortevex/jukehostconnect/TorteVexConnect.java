package uk.co.tortevex.jukehostconnect;

import org.bukkit.plugin.java.JavaPlugin;

import uk.co.tortevex.jukehostconnect.commands.MainCommand;
import uk.co.tortevex.jukehostconnect.managers.LibraryManager;
import uk.co.tortevex.jukehostconnect.utils.pagenation.InventoryEvent;
import uk.co.tortevex.jukehostconnect.utils.pagenation.pages.Page;

public final class TorteVexConnect extends JavaPlugin {
    private LibraryManager libraryManager = null;

    public void onEnable() {
        libraryManager = new LibraryManager(this);
        getServer().getPluginManager().registerEvents(new InventoryEvent(), this);
        getServer().getPluginCommand("jukehostconnect").setExecutor(new MainCommand(this));
    }

    /**
     * Closes any open plugin menus before unloading, so no player is left holding a Page whose
     * clicks this plugin no longer handles. Then polling is cancelled.
     */
    public void onDisable() {
        getServer().getOnlinePlayers().forEach(player -> {
            if (player.getOpenInventory().getTopInventory().getHolder() instanceof Page) {
                player.closeInventory();
            }
        });
        // Null if onEnable never ran.
        if (libraryManager != null)
            libraryManager.close();
    }

    public LibraryManager getLibraryManager() {
        return libraryManager;
    }
}
