/*
 * Stand-in for the app's HTTP API server. The real remote server can't be had here, so this one
 * answers the same paths on loopback from a small catalog file (catalog.json), with the "data"
 * fields AES-encrypted the way the app's AesDecryptor reads them, and serves the catalog's
 * placeholder cover images from the images folder beside it.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ApiServer {
    private static final Pattern MOVIE_PAGE = Pattern.compile("/movie/page=(\\d{1,9})");
    private static final Pattern ALBUM_PAGE = Pattern.compile("/album/page=(\\d{1,9})");
    private static final Pattern ALBUM_MOVIES = Pattern.compile("/album/id=(\\d{1,9})/page=(\\d{1,9})");
    private static final Pattern SEARCH_PAGE = Pattern.compile("/search/page=(\\d{1,9})");
    private static final Pattern IMAGE = Pattern.compile("/images/([^/]+)");
    // Section keys of album/section and the type each one holds.
    private static final String[][] SECTIONS = {
            {"khmer_movie", "khmer"}, {"thai_movie", "thai"}, {"chines_movie", "chinese"}, {"korean_movie", "korean"}};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final int pageSize = Integer.getInteger("apiserver.pageSize", 6);
    private final List<JsonObject> albums = new ArrayList<>();
    private final List<JsonObject> movies = new ArrayList<>();
    private final String key;
    private final String iv;
    private final String deviceId;
    private final String allType;
    private final File images;
    private HttpServer server;
    private String host;

    public ApiServer(File catalog, String key, String iv, String deviceId, String allType) throws IOException {
        this.key = key;
        this.iv = iv;
        this.deviceId = deviceId;
        this.allType = allType;
        this.images = new File(catalog.getParentFile(), "images");
        JsonObject root;
        try (Reader in = Files.newBufferedReader(catalog.toPath(), StandardCharsets.UTF_8)) {
            root = gson.fromJson(in, JsonObject.class);
        }
        Map<Integer, JsonObject> byId = new HashMap<>();
        for (JsonElement e : root.getAsJsonArray("albums")) {
            JsonObject album = e.getAsJsonObject();
            album.addProperty("movie_count", 0);
            byId.put(album.get("id").getAsInt(), album);
            albums.add(album);
        }
        // A movie takes its type from its album, and counts towards that album's movie_count.
        for (JsonElement e : root.getAsJsonArray("movies")) {
            JsonObject movie = e.getAsJsonObject();
            JsonObject album = byId.get(movie.get("album_id").getAsInt());
            album.addProperty("movie_count", album.get("movie_count").getAsInt() + 1);
            movie.addProperty("movie_from", album.get("movie_from").getAsString());
            movies.add(movie);
        }
    }

    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        return host + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonObject answer;
        int code = 200;
        Matcher m;
        if ((m = IMAGE.matcher(path)).matches()) {
            // Images are fetched by the app's image loader, which sends no device_id.
            image(exchange, new File(images, m.group(1)));
            return;
        } else if (!deviceId.equals(query.get("device_id"))) {
            code = 403;
            answer = answer(null, "invalid device_id");
        } else if ((m = MOVIE_PAGE.matcher(path)).matches()) {
            answer = page(newest(movies, "movie_date", ofType(query.get("movie_type"))), m.group(1));
        } else if ((m = ALBUM_PAGE.matcher(path)).matches()) {
            answer = page(newest(albums, "album_date", ofType(query.get("movie_type"))), m.group(1));
        } else if (path.equals("/album/section")) {
            answer = answer(true, "success");
            for (String[] section : SECTIONS) {
                List<JsonObject> typed = newest(albums, "album_date", ofType(section[1]));
                answer.addProperty(section[0], encrypt(typed.subList(0, Math.min(pageSize, typed.size()))));
            }
        } else if ((m = ALBUM_MOVIES.matcher(path)).matches()) {
            int albumId = Integer.parseInt(m.group(1));
            List<JsonObject> inAlbum = movies.stream()
                    .filter(o -> o.get("album_id").getAsInt() == albumId).collect(Collectors.toList());
            answer = page(inAlbum, m.group(2));
        } else if ((m = SEARCH_PAGE.matcher(path)).matches()) {
            String text = query.getOrDefault("search_title", "").toLowerCase(Locale.ROOT);
            answer = page(newest(movies, "movie_date",
                    o -> o.get("movie_title").getAsString().toLowerCase(Locale.ROOT).contains(text)), m.group(1));
        } else if (path.equals("/suggestion")) {
            answer = suggestion(query.getOrDefault("suggestion_title", ""), query.getOrDefault("suggestion_description", ""));
        } else {
            code = 404;
            answer = answer(null, "not found");
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // The image file as image/png, or 404 where there is no such file.
    private void image(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    // The suggestion is kept as one line of target/suggestions.txt and printed.
    private JsonObject suggestion(String title, String description) throws IOException {
        String line = title + "\t" + description;
        Path dir = Files.createDirectories(Paths.get("target"));
        Files.write(dir.resolve("suggestions.txt"), (line + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        System.out.println(line);
        return answer(true, "suggestion received");
    }

    private Predicate<JsonObject> ofType(String type) {
        return o -> allType.equals(type) || o.get("movie_from").getAsString().equals(type);
    }

    // Newest first: date descending, then id descending.
    private List<JsonObject> newest(List<JsonObject> items, String dateKey, Predicate<JsonObject> filter) {
        Comparator<JsonObject> order = Comparator.comparing((JsonObject o) -> o.get(dateKey).getAsString())
                .thenComparingInt(o -> o.get("id").getAsInt());
        return items.stream().filter(filter).sorted(order.reversed()).collect(Collectors.toList());
    }

    // One page of items (pages start at 1), or "no data" past the end.
    private JsonObject page(List<JsonObject> items, String pageText) {
        int from = (Integer.parseInt(pageText) - 1) * pageSize;
        if (from < 0 || from >= items.size()) {
            return answer(false, "no data");
        }
        JsonObject answer = answer(true, "success");
        answer.addProperty("data", encrypt(items.subList(from, Math.min(from + pageSize, items.size()))));
        return answer;
    }

    // The items' JSON array, with paths on this machine made whole, encrypted and Base64-encoded.
    private String encrypt(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            JsonObject copy = item.deepCopy();
            for (String field : new String[]{"image_url", "movie_image", "movie_url"}) {
                if (copy.has(field) && copy.get(field).getAsString().startsWith("/")) {
                    copy.addProperty(field, host + copy.get(field).getAsString());
                }
            }
            array.add(copy);
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            byte[] data = cipher.doFinal(gson.toJson(array).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // An error answer has no status, only its message.
    private static JsonObject answer(Boolean status, String text) {
        JsonObject answer = new JsonObject();
        if (status != null) {
            answer.addProperty("status", status);
        }
        answer.addProperty("message", text);
        return answer;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }
}
