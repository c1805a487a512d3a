/*
 * The stand-in server's console, started by stubs/server (see README). It starts the TorteVex stand-in on
 * the port it is given, points api_url at it when config.yml has none, starts the Server in run/, then
 * reads lines from standard input and runs one tick after each:
 *   join NAME [op] [PERMISSION ...]    command NAME|console /COMMAND [ARG ...]
 *   click NAME SLOT [shift]            ticks N            stop
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import com.sun.net.httpserver.HttpServer;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public final class Console {
    private Console() {
    }

    /** Arguments: the TorteVex stand-in's port, then --no-mcjukebox to start without MCJukebox. */
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        HttpServer service = TorteVexService.start(port, new File("stubs/tortevex"));
        File root = new File("run");
        FileConfiguration config = new FileConfiguration(new File(root, "plugins/TorteVexConnect/config.yml"));
        if (config.getString("api_url", null) == null) {
            config.set("api_url", "http://127.0.0.1:" + port);
            config.save();
        }
        Server server = Server.start(root, !Arrays.asList(args).contains("--no-mcjukebox"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                run(server, line.trim().split(" +"));
            } catch (RuntimeException e) {
                System.out.println("? " + e);
            }
            server.tick();
        }
        server.stop();
        service.stop(0);
    }

    private static void run(Server server, String[] words) {
        switch (words[0]) {
            case "join":
                boolean op = words.length > 2 && words[2].equals("op");
                server.join(words[1], op, Arrays.copyOfRange(words, op ? 3 : 2, words.length));
                break;
            case "command":
                CommandSender sender = words[1].equals("console") ? server.console : player(server, words[1]);
                server.dispatch(sender, String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
                break;
            case "click":
                server.click(player(server, words[1]), Integer.parseInt(words[2]), words.length > 3 && words[3].equals("shift"));
                break;
            case "ticks":
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    server.tick();
                }
                break;
            case "":
                break;
            default:
                System.out.println("? join NAME [op] [PERMISSION ...] | command NAME|console /COMMAND [ARG ...]"
                        + " | click NAME SLOT [shift] | ticks N | stop");
        }
    }

    private static Player player(Server server, String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player named " + name + " has joined");
        }
        return player;
    }
}
