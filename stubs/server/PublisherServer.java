/*
 * Binds an HTTP server to loopback with two contexts, and the longest matching prefix wins, so
 * /signin goes to the sign-in handler. That handler decodes the form body and replies with a fresh
 * random UUID that is kept nowhere. The other handler resolves the path under the normalized root,
 * answering 404 outside it or for non-files.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the publisher's server and its sign-in service, which can't be had here. It serves
 * the files of a directory (library.xml, and per folio Folio.xml, preview.png and the articles'
 * zips) and answers POST /signin (form fields user and password) with a token for its one account,
 * refusing any other with 401.
 *
 * Run: java stubs/server/PublisherServer.java PORT DIRECTORY USER PASSWORD
 */
public class PublisherServer {

    public static void main(String[] args) throws IOException {
        if (args.length != 4) {
            System.err.println("Usage: java stubs/server/PublisherServer.java PORT DIRECTORY USER PASSWORD");
            System.exit(2);
        }
        Path root = Paths.get(args[1]).toAbsolutePath().normalize();
        String user = args[2];
        String password = args[3];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/signin", exchange -> {
            Map<String, String> form = form(exchange.getRequestBody());
            if ("POST".equals(exchange.getRequestMethod()) && user.equals(form.get("user")) && password.equals(form.get("password"))) {
                send(exchange, 200, UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 401, "Refused".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (file.startsWith(root) && Files.isRegularFile(file)) {
                send(exchange, 200, Files.readAllBytes(file));
            } else {
                send(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("Serving " + root + " on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static Map<String, String> form(InputStream body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        body.transferTo(bytes);
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString(StandardCharsets.UTF_8).split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
