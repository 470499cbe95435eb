// Backend stand-in for the tests and the start command: the route registry (path or host+path -> handler).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * The hosts are many anonymised names, so a path alone names an endpoint: {@code add("/api/x", h)}.
 * Where two hosts give one path different meanings, register {@code add("host.example/api/x", h)};
 * a host+path entry wins over a path entry. Matchers ({@link #addMatcher}) are tried last.
 */
final class Routes {

    @FunctionalInterface
    interface Handler {
        Http.Response handle(Http.Request req) throws Exception;
    }

    private final Map<String, Handler> exact = new TreeMap<>();
    private final List<Predicate<Http.Request>> matchers = new ArrayList<>();
    private final List<Handler> matcherHandlers = new ArrayList<>();
    private final List<String> matcherNames = new ArrayList<>();

    /** key: "/path" or "host/path". */
    void add(String key, Handler h) {
        String k = key.startsWith("/") || key.indexOf('/') < 0 ? key : key.substring(0, key.indexOf('/')).toLowerCase() + key.substring(key.indexOf('/'));
        if (exact.put(k, h) != null) throw new IllegalStateException("route registered twice: " + key);
    }

    /** A route found by a test on the request (e.g. any path ending in .png). */
    void addMatcher(String name, Predicate<Http.Request> test, Handler h) {
        matcherNames.add(name);
        matchers.add(test);
        matcherHandlers.add(h);
    }

    Handler find(String host, String path) {
        Handler h = exact.get(host + path);
        if (h == null) h = exact.get(path);
        if (h == null && path.length() > 1 && path.endsWith("/")) h = exact.get(path.substring(0, path.length() - 1));
        if (h != null) return h;
        Http.Request probe = new Http.Request();
        probe.host = host;
        probe.path = path;
        for (int i = 0; i < matchers.size(); i++) {
            if (matchers.get(i).test(probe)) return matcherHandlers.get(i);
        }
        return null;
    }

    int size() {
        return exact.size() + matchers.size();
    }

    List<String> keys() {
        List<String> all = new ArrayList<>(exact.keySet());
        all.addAll(matcherNames);
        return all;
    }
}
