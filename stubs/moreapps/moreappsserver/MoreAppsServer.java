/*
 * Stand-in for the more-apps server that MainMoreApps asks, which cannot be had here. An HTTP
 * server on this machine, written with the JDK: jsontable.php?table=<name> answers the rows of that
 * table as a JSON array, read from the file <name>.json in its data folder; an unknown table gets
 * 404. It serves no logos.
 *
 * Start: java stubs/moreapps/moreappsserver/MoreAppsServer.java 8080 stubs/moreapps/data
 */
package moreappsserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class MoreAppsServer {

    /** Starts the server on the loopback address; port 0 takes a free port. */
    public static HttpServer start(int port, Path dataFolder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path table = tableFile(dataFolder, exchange.getRequestURI());
            byte[] body = table != null ? Files.readAllBytes(table)
                    : "unknown table".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(table != null ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static Path tableFile(Path dataFolder, URI uri) {
        if (!uri.getPath().endsWith("/jsontable.php") || uri.getQuery() == null) {
            return null;
        }
        for (String parameter : uri.getQuery().split("&")) {
            if (parameter.matches("table=\\w+")) {
                Path file = dataFolder.resolve(parameter.substring(6) + ".json");
                return Files.isRegularFile(file) ? file : null;
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("More-apps server on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
