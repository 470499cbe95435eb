// Backend stand-in for the tests and the start command: the in-memory data, seeded from the JSON files in stubs/server/data.
package server;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Each data file {@code <name>.json} becomes collection {@code name}: a JSON array of records or
 * one JSON object. Records are kept as Gson trees whose field names are the app's JSON keys, so
 * handlers mostly copy them. Changes live in memory until the process ends.
 */
final class Store {
    private final Map<String, JsonElement> data = new TreeMap<>();
    /** token -> userId, issued at login. */
    private final Map<String, String> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    static Store load(Path dir) throws IOException {
        Store s = new Store();
        if (!Files.isDirectory(dir)) throw new IOException("data directory not found: " + dir.toAbsolutePath());
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
            for (Path f : files) {
                String name = f.getFileName().toString().replaceFirst("\\.json$", "");
                try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
                    s.data.put(name, JsonParser.parseReader(r));
                } catch (RuntimeException e) {
                    throw new IOException("bad JSON in " + f + ": " + e.getMessage(), e);
                }
            }
        }
        // Tokens written into users.json stay valid, so a test may sign in with a known token.
        for (JsonObject u : s.list("users")) {
            String t = J.s(u, "token");
            if (!t.isEmpty()) s.tokens.put(t, J.s(u, "userId"));
        }
        StubServer.log("data: " + s.describe());
        return s;
    }

    String describe() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(e.getKey());
            if (e.getValue().isJsonArray()) sb.append('[').append(e.getValue().getAsJsonArray().size()).append(']');
        }
        return sb.toString();
    }

    // ---- collections ----------------------------------------------------------------------

    /** The records of a collection (the objects themselves: changing one changes the store). */
    List<JsonObject> list(String name) {
        return J.objects(data.get(name));
    }

    /** A collection that is one object (e.g. app.json); created empty when missing. */
    JsonObject object(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            data.put(name, e);
        }
        return e.getAsJsonObject();
    }

    void add(String name, JsonObject record) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            data.put(name, e);
        }
        e.getAsJsonArray().add(record);
    }

    boolean remove(String name, JsonObject record) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonArray() && e.getAsJsonArray().remove(record);
    }

    /** First record whose field {@code key} equals {@code value} (as text), or null. */
    JsonObject find(String name, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject o : list(name)) if (value.equals(J.s(o, key))) return o;
        return null;
    }

    /** Next free number for a string id field, e.g. nextId("orders","orderNo","O", 8). */
    String nextId(String name, String key, String prefix) {
        long max = 0;
        for (JsonObject o : list(name)) {
            String v = J.s(o, key);
            if (v.startsWith(prefix)) {
                try {
                    max = Math.max(max, Long.parseLong(v.substring(prefix.length())));
                } catch (NumberFormatException ignored) {
                    // not one of ours
                }
            }
        }
        return prefix + (max + 1);
    }

    // ---- users ----------------------------------------------------------------------------

    JsonObject userById(String id) {
        return find("users", "userId", id);
    }

    JsonObject userByPhone(String phone) {
        return find("users", "phone", phone);
    }

    JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        String id = tokens.get(token);
        return id == null ? null : userById(id);
    }

    /**
     * The user a request is for: the first non-empty of the named id parameters (default
     * "userId"), else the token header or cookie. Null when none is given or it is unknown.
     */
    JsonObject user(Http.Request req, String... idParams) {
        String[] names = idParams.length == 0 ? new String[]{"userId"} : idParams;
        for (String n : names) {
            String id = req.param(n);
            if (!id.isEmpty()) return userById(id);
        }
        return userByToken(req.token());
    }

    /** True when the request names a user at all (id parameter or token). */
    static boolean namesUser(Http.Request req, String... idParams) {
        String[] names = idParams.length == 0 ? new String[]{"userId"} : idParams;
        for (String n : names) if (!req.param(n).isEmpty()) return true;
        String t = req.token();
        return !t.isEmpty() && !"null".equals(t);
    }

    /** A new session token for the user (older ones stay valid). */
    String issueToken(JsonObject user) {
        byte[] b = new byte[12];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder("tk");
        for (byte x : b) sb.append(String.format("%02x", x));
        String t = sb.toString();
        tokens.put(t, J.s(user, "userId"));
        user.addProperty("token", t);
        return t;
    }

    // ---- places ---------------------------------------------------------------------------

    /** Parses "lng,lat" (or two separate values); null when either is missing or not a number. */
    static double[] coordinate(String lng, String lat) {
        try {
            if (lng == null || lat == null || lng.isEmpty() || lat.isEmpty()) return null;
            double x = Double.parseDouble(lng.trim()), y = Double.parseDouble(lat.trim());
            if (x == 0 && y == 0) return null;
            return new double[]{x, y};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double[] coordinate(String lngCommaLat) {
        if (lngCommaLat == null) return null;
        String[] p = lngCommaLat.split(",");
        return p.length == 2 ? coordinate(p[0], p[1]) : null;
    }

    /** Great-circle distance in km between {lng,lat} points. */
    static double distanceKm(double[] a, double lng, double lat) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat - a[1]), dLng = Math.toRadians(lng - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    /** "850m" below 1 km, else "3.2km". */
    static String formatDistance(double km) {
        if (km < 1) return Math.round(km * 1000) + "m";
        return String.format(Locale.ROOT, "%.1fkm", km);
    }

    // ---- time -----------------------------------------------------------------------------

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }
}
