/*
 * Stand-in for a Bukkit server, which no registry serves: the host's part and no more. It loads plug-ins
 * from their plugin.yml, enables and disables them, routes commands to the executors the plug-ins set and
 * events to their listeners, runs scheduled tasks tick by tick, and prints what players would see.
 */
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcjukebox.plugin.bukkit.MCJukebox;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    /** The console: an operator, so it has every permission. */
    public final CommandSender console = new CommandSender() {
        @Override
        public String getName() {
            return "console";
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }
    };

    private final File root;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    /** Each task with its next tick and its period. */
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private final List<String> output = new ArrayList<>();
    private long currentTick;

    /** Plug-ins keep their data under root/plugins/NAME. */
    public Server(File root) {
        this.root = root;
        Bukkit.server = this;
    }

    /**
     * Loads MCJukebox's stand-in (unless told not to), then the plug-in whose plugin.yml is on the class
     * path, and enables them in that order.
     */
    public static Server start(File root, boolean withMcJukebox) throws IOException, ReflectiveOperationException {
        Server server = new Server(root);
        if (withMcJukebox) {
            server.add("MCJukebox", new MCJukebox());
        }
        server.load(Server.class.getClassLoader().getResource("plugin.yml"));
        for (Plugin plugin : server.pluginManager.getPlugins()) {
            server.pluginManager.enablePlugin(plugin);
        }
        return server;
    }

    @SuppressWarnings("unchecked")
    private void load(URL description) throws IOException, ReflectiveOperationException {
        Map<String, Object> yml;
        try (InputStream in = description.openStream()) {
            yml = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        add((String) yml.get("name"), plugin);
        Map<String, Object> declared = (Map<String, Object>) yml.get("commands");
        if (declared != null) {
            for (String name : declared.keySet()) {
                commands.put(name, new PluginCommand(name, plugin));
            }
        }
    }

    private void add(String name, JavaPlugin plugin) {
        plugin.init(this, name, new File(root, "plugins/" + name));
        pluginManager.addPlugin(plugin);
    }

    /** Disables the plug-ins, the last loaded first. */
    public void stop() {
        Plugin[] plugins = pluginManager.getPlugins();
        for (int i = plugins.length - 1; i >= 0; i--) {
            pluginManager.disablePlugin(plugins[i]);
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** Runs a command line such as "/jukehostconnect setup TOKEN" as the sender. */
    public void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().replaceFirst("^/", "").split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public Player join(String name, boolean op, String... permissions) {
        Player player = new Player(name, op, Arrays.asList(permissions));
        players.put(name, player);
        return player;
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public OfflinePlayer getOfflinePlayer(UUID id) {
        return players.values().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    /** The player clicks a raw slot of the view he has open: the top inventory first, then his own. */
    public InventoryClickEvent click(Player player, int rawSlot, boolean shift) {
        InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), rawSlot, shift, player);
        pluginManager.callEvent(event);
        return event;
    }

    public void schedule(Runnable task, long delay, long period) {
        tasks.put(task, new long[] {currentTick + delay, period});
    }

    public void cancel(Runnable task) {
        tasks.remove(task);
    }

    /** Runs each task that is due, then moves it on by its period. */
    public void tick() {
        currentTick++;
        for (Runnable task : new ArrayList<>(tasks.keySet())) {
            long[] schedule = tasks.get(task);
            if (schedule != null && schedule[0] <= currentTick) {
                schedule[0] = currentTick + schedule[1];
                task.run();
            }
        }
    }

    /** Prints a line of what players and the console would see, and keeps it. */
    public void out(String line) {
        System.out.println(line);
        output.add(line);
    }

    public List<String> getOutput() {
        return output;
    }
}
