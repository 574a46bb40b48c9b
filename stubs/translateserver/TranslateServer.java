/*
 * Stand-in for the public translation service: a small HTTP server that answers the service's
 * plain format ([[["translation","source",null,null,1]],null,"sl"]) word by word from the
 * glossary file glossary.tsv beside it (English, Sesotho, Xhosa). Unknown words come back unchanged.
 */
package translateserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TranslateServer {
    private static final List<String> LANGUAGES = List.of("en", "st", "xh");
    private final HttpServer server;
    private final List<String[]> glossary = new java.util.ArrayList<>();

    /** Starts on a free loopback port; baseUrl() says where. */
    public TranslateServer() throws IOException {
        try (InputStream in = TranslateServer.class.getResourceAsStream("glossary.tsv")) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (!line.isBlank()) glossary.add(line.trim().split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/translate_a/single", exchange -> {
            Map<String, String> query = new HashMap<>();
            // Only q, sl and tl are read; other parameters the public service takes, such as
            // client and dt, are ignored.
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            String text = query.getOrDefault("q", "");
            String translation = translate(text, query.get("sl"), query.get("tl"));
            // The reply has one segment for the whole text and echoes sl, so sl=auto gets "auto"
            // back, while the public service splits sentences and reports the language it
            // detected.
            byte[] body = ("[[[" + json(translation) + "," + json(text) + ",null,null,1]],null," + json(query.get("sl")) + "]")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Word by word; a source of "auto" matches any column. Case of the first letter is kept. */
    String translate(String text, String sl, String tl) {
        int to = LANGUAGES.indexOf(tl);
        StringBuilder out = new StringBuilder();
        for (String token : text.split("(?<=\\s)|(?=\\s)|(?=[.,!?])|(?<=[.,!?])")) {
            String found = null;
            for (String[] row : glossary) {
                for (int from = 0; from < row.length && found == null && to >= 0; from++) {
                    if (("auto".equals(sl) || LANGUAGES.get(from).equals(sl)) && row[from].equalsIgnoreCase(token)) {
                        found = row[to];
                    }
                }
            }
            if (found != null && Character.isUpperCase(token.charAt(0))) {
                found = Character.toUpperCase(found.charAt(0)) + found.substring(1);
            }
            out.append(found == null ? token : found);
        }
        return out.toString();
    }

    private static String json(String value) {
        return value == null ? "null" : "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    /** Runs the stand-in alone: java translateserver.TranslateServer */
    public static void main(String[] args) throws Exception {
        System.out.println(new TranslateServer().baseUrl());
        Thread.currentThread().join();
    }
}
