/*
 * A loopback HTTP server for tests: each request path is looked up in a shared map and answered
 * with those bytes, or 404 with no body. The map can change while the server runs, and after stop,
 * start can bind again with the same map. A static helper builds zip archives from name/text
 * pairs.
 */
package my.alvinex.common;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Serves the files put in it on 127.0.0.1, 404 for any other path. */
public class LoopbackServer {
    /**
     * Keys are full request paths with their leading slash, such as "/version.txt". A concurrent
     * map is used because requests are answered on the server's thread while tests change the map.
     */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer server;

    public LoopbackServer start(int port) throws IOException {
        // Port 0 binds any free port; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A length of -1 tells HttpServer that no body follows, which the 404 needs.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                if (body != null) {
                    os.write(body);
                }
            }
        });
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        // Stops at once without waiting for exchanges in progress; the map keeps its entries.
        server.stop(0);
    }

    /** A zip of name, text, name, text, ... */
    public static byte[] zip(String... namesAndTexts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // An odd number of arguments throws ArrayIndexOutOfBoundsException on the missing
            // text.
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
                // Text is written as UTF-8, so non-ASCII content reads back with the same charset.
                zip.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }
}
