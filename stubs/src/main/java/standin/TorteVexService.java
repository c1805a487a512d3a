/*
 * Stand-in for the TorteVex service, which can't be had here: on 127.0.0.1, GET /api/jhc/TOKEN answers
 * with the file TOKEN.json of its data folder (a JSON array of categories), and 404 for a token that has
 * none.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

public final class TorteVexService {
    private TorteVexService() {
    }

    /** Port 0 takes any free port: getAddress().getPort() tells which. */
    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/jhc/", exchange -> {
            File file = new File(data, exchange.getRequestURI().getPath().substring("/api/jhc/".length()) + ".json");
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath())
                    : "{\"error\":\"unknown token\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
