package uk.co.tortevex.jukehostconnect.http;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import uk.co.tortevex.jukehostconnect.TorteVexConnect;
import uk.co.tortevex.jukehostconnect.managers.LibraryManager;

/**
 * One poll of the account's library per run: the JSON array of categories at the URL goes to
 * LibraryManager.processData. A failed poll is logged, and the next run tries again.
 */
public class HttpConnector extends BukkitRunnable {
    private final String url;
    private final LibraryManager libraryManager;

    public HttpConnector(String url, LibraryManager libraryManager) {
        this.url = url;
        this.libraryManager = libraryManager;
    }

    @Override
    public void run() {
        try {
            libraryManager.processData(new Gson().fromJson(get(url), JsonArray.class));
        } catch (Exception e) {
            JavaPlugin.getPlugin(TorteVexConnect.class).getLogger().warning("Could not fetch the TorteVex library: " + e);
        }
    }

    /**
     * Returns the body of a 200 answer; any other answer, or none within 10 seconds, throws.
     */
    public static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            throw new IOException("HTTP " + connection.getResponseCode());
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            return reader.lines().collect(Collectors.joining("\n"));
        }
    }
}
