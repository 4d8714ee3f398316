// Stand-in for the two hosts the app calls and that can't be reached here: the add-ons API
// (ApiClint: GET addons?q=&page=&limit=&sort=) and the ads config server (AdsClint: GET 1). It
// serves stubs/data/addons.json and stubs/data/ads.json, and the files under stubs/data/files that
// the records' image and download URLs name, on 127.0.0.1 at the port of the setting standin.port.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves canned JSON and files over the JDK HttpServer, which the constructor binds and starts, so
 * callers need only base() for the address. Add-on records are read once at construction, after
 * {base} is swapped for that address; each /addons request then filters them by q over title, text
 * and type, sorts them by a dotted field path, and cuts one page of limit records. ads.json and
 * the files are read from disk on every request, and a file path whose last name is not a regular
 * file under files gets a 404.
 */
public class StandInServer {
    public static final String PORT_SETTING = "standin.port";
    private static final Path DATA = Paths.get("stubs", "data");

    private final HttpServer server;
    private final List<JsonObject> addons = new ArrayList<>();

    /** Starts serving on 127.0.0.1 at port, or at a free port where port is 0. */
    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Records name their files under {base}, this server's own address.
        String records = read("addons.json").replace("{base}", base());
        for (JsonElement record : new Gson().fromJson(records, JsonArray.class)) {
            addons.add(record.getAsJsonObject());
        }
        server.createContext("/addons", exchange -> send(exchange, "application/json", addons(exchange)));
        server.createContext("/1", exchange -> send(exchange, "application/json", read("ads.json").getBytes(StandardCharsets.UTF_8)));
        server.createContext("/files/", exchange -> {
            Path file = DATA.resolve("files").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
            if (Files.isRegularFile(file)) {
                send(exchange, file.toString().endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(file));
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** q filters title, text or type; sort is a field path, '-' first for descending; then a page. */
    private byte[] addons(HttpExchange exchange) {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String q = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : addons) {
            if ((field(record, "title") + " " + field(record, "text") + " " + field(record, "type")).toLowerCase(Locale.ROOT).contains(q)) {
                found.add(record);
            }
        }
        String sort = query.getOrDefault("sort", "");
        if (!sort.isEmpty()) {
            boolean descending = sort.startsWith("-");
            String path = descending ? sort.substring(1) : sort;
            Comparator<JsonObject> order = (a, b) -> compare(value(a, path), value(b, path));
            found.sort(descending ? order.reversed() : order);
        }
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int limit = Integer.parseInt(query.getOrDefault("limit", String.valueOf(found.size())));
        int from = Math.min((page - 1) * limit, found.size());
        JsonArray body = new JsonArray();
        found.subList(from, Math.min(from + limit, found.size())).forEach(body::add);
        return new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    private static String field(JsonObject record, String name) {
        JsonElement value = record.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonElement value(JsonObject record, String path) {
        JsonElement value = record;
        for (String name : path.split("\\.")) {
            value = value != null && value.isJsonObject() ? value.getAsJsonObject().get(name) : null;
        }
        return value;
    }

    /** Numbers compare as numbers, other values as text; a missing value comes first. */
    private static int compare(JsonElement a, JsonElement b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber() && b.isJsonPrimitive() && b.getAsJsonPrimitive().isNumber()) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        return a.toString().compareTo(b.toString());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
