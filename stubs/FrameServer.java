/*
 * Stand-in for the app's frame server (a file store that is not reachable here). It serves the PNG
 * files below a folder (stubs/frames) at the path the app asks for: "<Category>%2F<name>.png", the
 * "?alt=media" query ignored; 404 for a file that is not there. Run it from the project's root:
 *     java stubs/FrameServer.java [port, default 8089] [folder, default stubs/frames]
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Serves files under one folder over HTTP on the loopback address only, with 404 for anything
 * missing or outside the folder, and labels every reply image/png whatever the file holds.
 */
public class FrameServer {

    public static HttpServer start(int port, final Path folder) throws IOException {
        final Path root = folder.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            // getPath() decodes "%2F", so "NewYear%2Fnewyear4.png" names NewYear/newyear4.png.
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] png = Files.readAllBytes(file);
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, png.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(png);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path folder = Paths.get(args.length > 1 ? args[1] : "stubs/frames");
        HttpServer server = start(port, folder);
        System.out.println("Frame server on http://localhost:" + server.getAddress().getPort() + "/ serving " + folder);
    }
}
