/*
 * Owns the plugin's library state: the categories received from the service, the polling task that
 * fetches them, and the menus built from them. The constructor checks for MCJukebox, reads
 * auth_token from config and starts polling if a token is stored, then builds the fixed main menu.
 * processData merges each incoming category into the set by name, and the menus read that set
 * whenever they open. setUp replaces the token, saves it and restarts polling.
 */
package uk.co.tortevex.jukehostconnect.managers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;

import uk.co.tortevex.jukehostconnect.TorteVexConnect;
import uk.co.tortevex.jukehostconnect.hook.AudioInterface;
import uk.co.tortevex.jukehostconnect.hook.McJukeBoxImpl;
import uk.co.tortevex.jukehostconnect.http.HttpConnector;
import uk.co.tortevex.jukehostconnect.objects.Category;
import uk.co.tortevex.jukehostconnect.utils.Chat;
import uk.co.tortevex.jukehostconnect.utils.ItemBuilder;
import com.cryptomorin.xseries.XMaterial;
import uk.co.tortevex.jukehostconnect.utils.pagenation.PageItem;
import uk.co.tortevex.jukehostconnect.utils.pagenation.PagedInventory;
import uk.co.tortevex.jukehostconnect.utils.pagenation.pages.Page;

public class LibraryManager {
    /**
     * Categories are matched by name through getCategory; entries are added but never removed, so
     * a category absent from a later payload stays listed.
     */
    private final Set<Category> categorySet;
    private HttpConnector httpConnector;
    private final Page mainMenu;
    /**
     * The string "NULL" marks that no token is configured; the constructor and ready() compare
     * against it.
     */
    private String authToken;

    private final TorteVexConnect main;

    private AudioInterface audioInterface;

    public LibraryManager(TorteVexConnect main) {
        this.main = main;

        categorySet = new HashSet<>();
        // When MCJukebox is missing, audioInterface stays null and the rest of the constructor
        // still runs.
        if (main.getServer().getPluginManager().getPlugin("MCJukebox") == null) {
            main.getLogger().warning("TorteVexConnect requires MCJukebox to be installed on your server! MCJukebox was not found so JHC will now disable!");
            main.getServer().getPluginManager().disablePlugin(main);
        } else {
            audioInterface = new McJukeBoxImpl();
        }


        authToken = main.getConfig().getString("auth_token", "NULL");

        if (!authToken.equals("NULL")) {
            startRunnable();
        } else {
            httpConnector = null;
        }

        mainMenu = new Page("&6TorteVexConnect");
        ItemBuilder ib = new ItemBuilder(XMaterial.BOOK.parseMaterial()).setDisplayName("&aView Categories");
        PageItem listCategories = new PageItem(ib.build());
        listCategories.addClickAction(p -> openCategoryMenu(p));
        mainMenu.addItem(listCategories);

        ItemBuilder closeIb = new ItemBuilder(XMaterial.REDSTONE_BLOCK.parseMaterial()).setDisplayName("&cClose");
        PageItem close = new PageItem(closeIb.build());
        close.addClickAction(p -> p.closeInventory());
        mainMenu.setItem(8, close);
    }

    private void startRunnable() {
        httpConnector = new HttpConnector(main.getApiUrl() + "/api/jhc/" + authToken, this);
        // Runs first with no delay and then every 6000 ticks, which is five minutes at the
        // standard 20 ticks per second.
        httpConnector.runTaskTimer(main, 0, 6000L);
    }

    public void openMainMenu(Player player) {
        player.openInventory(mainMenu.getInventory());
    }

    public void openCategoryMenu(Player player) {
        PagedInventory categories = new PagedInventory("Categories");

        // A fresh paged menu is built on each open, so it reflects the categories held at that
        // moment, in HashSet iteration order rather than the service's order.
        categorySet.forEach(category -> {
            ItemBuilder ib = new ItemBuilder(XMaterial.NOTE_BLOCK.parseMaterial()).setDisplayName(category.getName());
            PageItem pi = new PageItem(ib.build());
            pi.addClickAction(p -> {
                // The permission node uses the category name exactly as the service sent it; the
                // wildcard tortevex.category.* is accepted alongside it.
                if (p.hasPermission("jukehostconnect.category." + category.getName()) || p.hasPermission("tortevex.category.*"))
                    category.openToPlayer(p, this);
                else
                    p.sendMessage(Chat.color("&cYou don't have permission to view this category!"));
            });
            categories.addItem(pi);
        });

        ItemBuilder closeIb = new ItemBuilder(XMaterial.REDSTONE.parseMaterial()).setDisplayName("&cBack");
        PageItem close = new PageItem(closeIb.build());
        close.addClickAction(p -> openMainMenu(p));
        categories.setExtraTooltipItem(6,close);

        categories.openToPlayer(player);
    }

    public void processData(JsonArray data) {
        for (JsonElement je : data) {
            JsonObject jo = je.getAsJsonObject();
            // Each element needs a name string and a tracks array; a missing field or wrong type
            // throws, leaving earlier elements applied and later ones unprocessed.
            String categoryName = jo.get("name").getAsString();
            Category category = getCategory(categoryName);
            category.updateCategoryListing(jo.get("tracks").getAsJsonArray());
        }
    }

    /**
     * Persists the token to config before polling starts, so it survives a restart.
     * A poll of an earlier token is cancelled first.
     */
    public void setUp(String token) {
        this.authToken = token;
        main.getConfig().set("auth_token", authToken);
        main.saveConfig();
        // Cancelling before starting keeps this manager to a single polling task.
        close();
        startRunnable();
    }

    public void close() {
        if (httpConnector != null)
            httpConnector.cancel();
    }

    private Category getCategory(String name) {
        // Linear search by exact, case-sensitive name; an unknown name creates and stores a new
        // empty category, so callers always get a non-null result.
        Category c = categorySet.stream().filter(category -> category.getName().equals(name)).findFirst().orElse(null);
        if (c == null) {
            Category category = new Category(name);
            categorySet.add(category);
            return category;
        }
        return c;
    }

    public boolean ready() {
        return !authToken.equals("NULL");
    }

    public AudioInterface getAudioInterface() {
        return audioInterface;
    }
}
