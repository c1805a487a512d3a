package uk.co.tortevex.jukehostconnect;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.TorteVexService;

/**
 * Starts the plug-in on the stand-in server as the console does, with api_url pointing at a TorteVex
 * stand-in that serves the libraries the test writes.
 */
abstract class StandInTest {
    static final String LIBRARY = json("[{'name':'Ambience','tracks':[{'id':'a1','name':'Forest Night'},{'id':'a2','name':'Rain'}]},"
            + "{'name':'Bosses','tracks':[{'id':'b1','name':'Final Stand'}]}]");

    @TempDir
    File root;
    @TempDir
    File data;
    HttpServer service;
    String apiUrl;
    Server server;

    @BeforeEach
    void startService() throws IOException {
        service = TorteVexService.start(0, data);
        apiUrl = "http://127.0.0.1:" + service.getAddress().getPort();
        library("sample", LIBRARY);
    }

    @AfterEach
    void stopAll() {
        if (server != null)
            server.stop();
        service.stop(0);
    }

    /** A null token starts the plug-in before setup. */
    Server start(boolean withMcJukebox, String token) throws Exception {
        FileConfiguration config = new FileConfiguration(new File(root, "plugins/TorteVexConnect/config.yml"));
        config.set("api_url", apiUrl);
        if (token != null)
            config.set("auth_token", token);
        config.save();
        server = Server.start(root, withMcJukebox);
        return server;
    }

    void library(String token, String json) throws IOException {
        Files.write(new File(data, token + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    static String json(String singleQuoted) {
        return singleQuoted.replace('\'', '"');
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++)
            server.tick();
    }

    long count(String text) {
        return server.getOutput().stream().filter(line -> line.contains(text)).count();
    }

    void assertSaid(String text) {
        assertTrue(count(text) > 0, () -> "no line holds " + text + " in " + server.getOutput());
    }

    static String title(Player player) {
        return player.getOpenInventory().getTopInventory().getTitle();
    }

    /** The slot of the open menu whose item has this display name, or -1. */
    static int slotOf(Player player, String displayName) {
        Inventory top = player.getOpenInventory().getTopInventory();
        for (int slot = 0; slot < top.getSize(); slot++) {
            ItemStack item = top.getItem(slot);
            if (item != null && displayName.equals(item.getItemMeta().getDisplayName()))
                return slot;
        }
        return -1;
    }

    /** Runs /jukehostconnect as the player, then clicks these items in turn. */
    void open(Player player, String... clicks) {
        server.dispatch(player, "/jukehostconnect");
        for (String displayName : clicks)
            click(player, displayName);
    }

    /** Clicks the item with this display name in the player's open menu. */
    void click(Player player, String displayName) {
        int slot = slotOf(player, displayName);
        assertTrue(slot >= 0, () -> displayName + " is not in " + title(player));
        server.click(player, slot, false);
    }
}
