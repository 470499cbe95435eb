// Backend stand-in for the tests and the start command: HTTP/1.1 request parsing, parameter merging and response writing.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Minimal HTTP/1.1 on a stream: what the app's Volley, Apache httpclient and HttpURLConnection send. */
final class Http {
    private Http() {}

    static final class Request {
        String method;
        /** The request-target as sent (absolute URI, authority for CONNECT, or origin form). */
        String target;
        String version;
        String host = "";
        String path = "/";
        String query = "";
        boolean https;
        final Map<String, String> headers = new LinkedHashMap<>(); // lower-case names
        final Map<String, String> cookies = new LinkedHashMap<>();
        byte[] body = new byte[0];
        /** Query string, form body and top-level JSON body fields, merged (later ones win). */
        final Map<String, String> params = new LinkedHashMap<>();
        /** The JSON body, when there was one. */
        JsonElement json;

        String header(String name) {
            return headers.getOrDefault(name.toLowerCase(Locale.ROOT), "");
        }

        /** A parameter, "" when absent; the app sends null values as "null", read as absent too. */
        String param(String name) {
            String v = params.get(name);
            if (v == null) return "";
            v = v.trim();
            return "null".equals(v) || "undefined".equals(v) ? "" : v;
        }

        String param(String name, String def) {
            String v = param(name);
            return v.isEmpty() ? def : v;
        }

        int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** Token from a "token" header or a "token" cookie (the app sends both forms). */
        String token() {
            String t = header("token");
            if (t.isEmpty() || "null".equals(t)) t = cookies.getOrDefault("token", "");
            return t;
        }

        boolean keepAlive() {
            String c = (header("connection") + "," + header("proxy-connection")).toLowerCase(Locale.ROOT);
            if (c.contains("close")) return false;
            return "HTTP/1.1".equals(version) || c.contains("keep-alive");
        }
    }

    static final class Response {
        int status = 200;
        String contentType = "application/json;charset=UTF-8";
        byte[] body = new byte[0];
        /** Short note for the log line (e.g. the JSON "code"). */
        String summary;

        static Response json(int status, Object payload) {
            Response r = new Response();
            r.status = status;
            String text = payload instanceof String ? (String) payload : J.GSON.toJson(payload);
            r.body = text.getBytes(StandardCharsets.UTF_8);
            r.summary = J.summary(payload);
            return r;
        }

        static Response json(Object payload) {
            return json(200, payload);
        }

        static Response bytes(String contentType, byte[] body) {
            Response r = new Response();
            r.contentType = contentType;
            r.body = body;
            r.summary = contentType + " " + body.length + "B";
            return r;
        }
    }

    /** Reads one request; null on a clean end of stream before a request line. */
    static Request readRequest(InputStream in, OutputStream out, boolean https) throws IOException {
        String line = readLine(in);
        while (line != null && line.isEmpty()) line = readLine(in); // tolerate stray CRLF between requests
        if (line == null) return null;
        String[] parts = line.split(" ");
        if (parts.length < 3) throw new IOException("bad request line: " + line);
        Request r = new Request();
        r.method = parts[0].toUpperCase(Locale.ROOT);
        r.target = parts[1];
        r.version = parts[2];
        r.https = https;
        String h;
        while ((h = readLine(in)) != null && !h.isEmpty()) {
            int c = h.indexOf(':');
            if (c > 0) r.headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
        }
        for (String kv : r.header("cookie").split(";")) {
            int e = kv.indexOf('=');
            if (e > 0) r.cookies.put(kv.substring(0, e).trim(), kv.substring(e + 1).trim());
        }

        if ("CONNECT".equals(r.method)) {
            r.host = StubServer.stripPort(r.target);
            return r;
        }
        String t = r.target;
        String lower = t.toLowerCase(Locale.ROOT);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            r.https = lower.startsWith("https://");
            String rest = t.substring(t.indexOf("://") + 3);
            int slash = rest.indexOf('/');
            int q = rest.indexOf('?');
            int cut = slash < 0 ? (q < 0 ? rest.length() : q) : (q >= 0 && q < slash ? q : slash);
            r.host = StubServer.stripPort(rest.substring(0, cut).toLowerCase(Locale.ROOT));
            t = rest.substring(cut);
            if (!t.startsWith("/")) t = "/" + t;
        } else {
            r.host = StubServer.stripPort(r.header("host").toLowerCase(Locale.ROOT));
        }
        int q = t.indexOf('?');
        r.path = q < 0 ? t : t.substring(0, q);
        r.query = q < 0 ? "" : t.substring(q + 1);
        int hash = r.query.indexOf('#');
        if (hash >= 0) r.query = r.query.substring(0, hash);
        // Runs of slashes collapse to one, so "//mobile-app/x" reaches the same route as
        // "/mobile-app/x", although HTTP treats those as two different paths.
        r.path = r.path.replaceAll("/{2,}", "/");

        if ("100-continue".equalsIgnoreCase(r.header("expect")) && out != null) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
        r.body = readBody(in, r);
        mergeParams(r);
        return r;
    }

    private static byte[] readBody(InputStream in, Request r) throws IOException {
        if (r.header("transfer-encoding").toLowerCase(Locale.ROOT).contains("chunked")) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            while (true) {
                String sizeLine = readLine(in);
                if (sizeLine == null) throw new IOException("eof in chunk size");
                int semi = sizeLine.indexOf(';');
                int size = Integer.parseInt((semi < 0 ? sizeLine : sizeLine.substring(0, semi)).trim(), 16);
                if (size == 0) {
                    String trailer;
                    // Trailer fields after the last chunk are read and dropped, not added to the
                    // headers, so a handler never sees them.
                    while ((trailer = readLine(in)) != null && !trailer.isEmpty()) { /* skip trailers */ }
                    return buf.toByteArray();
                }
                buf.write(readFully(in, size));
                readLine(in); // CRLF after the chunk
            }
        }
        String len = r.header("content-length");
        if (len.isEmpty()) return new byte[0];
        return readFully(in, Integer.parseInt(len.trim()));
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int k = in.read(b, off, n - off);
            if (k < 0) throw new IOException("eof in body");
            off += k;
        }
        return b;
    }

    private static void mergeParams(Request r) {
        parseForm(r.query, r.params);
        if (r.body.length == 0) return;
        String type = r.header("content-type").toLowerCase(Locale.ROOT);
        String text = new String(r.body, StandardCharsets.UTF_8).trim();
        if (type.contains("json") || text.startsWith("{") || text.startsWith("[")) {
            try {
                r.json = JsonParser.parseString(text);
                if (r.json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : r.json.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        if (v == null || v.isJsonNull()) r.params.put(e.getKey(), "");
                        else if (v.isJsonPrimitive()) r.params.put(e.getKey(), v.getAsString());
                        else r.params.put(e.getKey(), v.toString());
                    }
                }
                return;
            } catch (RuntimeException notJson) {
                // fall through: treat as a form
            }
        }
        if (type.isEmpty() || type.contains("x-www-form-urlencoded") || text.contains("=")) {
            // Multipart bodies are never parsed, so their fields never reach params, and handlers
            // that read them get "".
            if (!type.contains("multipart")) parseForm(text, r.params);
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            String k = e < 0 ? kv : kv.substring(0, e);
            String v = e < 0 ? "" : kv.substring(e + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** A CRLF- (or LF-) terminated line in ISO-8859-1, without the terminator; null at EOF. */
    static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') {
                int n = sb.length();
                if (n > 0 && sb.charAt(n - 1) == '\r') sb.setLength(n - 1);
                return sb.toString();
            }
            sb.append((char) c);
            if (sb.length() > 65536) throw new IOException("line too long");
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    private static final ThreadLocal<SimpleDateFormat> HTTP_DATE = ThreadLocal.withInitial(() -> {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f;
    });

    static void writeResponse(OutputStream out, Response r, boolean keepAlive) throws IOException {
        StringBuilder h = new StringBuilder();
        h.append("HTTP/1.1 ").append(r.status).append(' ').append(reason(r.status)).append("\r\n");
        h.append("Date: ").append(HTTP_DATE.get().format(new Date())).append("\r\n");
        h.append("Server: braratro-stub\r\n");
        h.append("Content-Type: ").append(r.contentType).append("\r\n");
        h.append("Content-Length: ").append(r.body.length).append("\r\n");
        h.append("Cache-Control: no-cache\r\n");
        h.append("Connection: ").append(keepAlive ? "keep-alive" : "close").append("\r\n\r\n");
        out.write(h.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(r.body);
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 500: return "Internal Server Error";
            // Any code other than these five gets the reason phrase "Status", for example
            // "HTTP/1.1 401 Status". HTTP/1.1 clients are meant to ignore the phrase and act on
            // the number alone.
            default: return "Status";
        }
    }

    /** For handlers that want the JSON body as an object (empty object when absent). */
    static JsonObject jsonBody(Request r) {
        return r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
    }
}
