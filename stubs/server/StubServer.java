// Backend stand-in for the tests and the start command: an HTTP proxy on 127.0.0.1 that answers the app's API calls itself.
package server;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The app keeps its own URLs; its JVM is pointed at this program with http(s).proxyHost/Port.
 * Served: absolute-URI requests ("GET http://api.example/x HTTP/1.1"), CONNECT tunnels (TLS with
 * target/stub-server.jks, then HTTP inside) and plain origin-form requests. One thread per
 * connection, keep-alive, Content-Length or chunked request bodies, always a Content-Length reply.
 *
 * Arguments (all optional): [port] [dataDir]; or -Dstub.port, -Dstub.data, -Dstub.keystore,
 * -Dstub.keystorePassword.
 */
public final class StubServer {

    private final int port;
    private final Routes routes;
    private final Store store;
    private final SSLSocketFactory tls;
    private ServerSocket serverSocket;
    private final AtomicInteger connections = new AtomicInteger();

    public StubServer(int port, Store store, Routes routes, SSLSocketFactory tls) {
        this.port = port;
        this.store = store;
        this.routes = routes;
        this.tls = tls;
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "18080"));
        Path dataDir = Paths.get(args.length > 1 ? args[1] : System.getProperty("stub.data", "stubs/server/data"));
        String keyStore = System.getProperty("stub.keystore", "target/stub-server.jks");
        String keyPass = System.getProperty("stub.keystorePassword", "changeit");

        Store store = Store.load(dataDir);
        Routes routes = new Routes();
        // One line per route class; each class registers its own paths.
        AppRoutes.register(routes, store);
        SettingsRoutes.register(routes, store);
        ProfileRoutes.register(routes, store);
        HomeRoutes.register(routes, store);
        MallRoutes.register(routes, store);
        TechRoutes.register(routes, store);
        TechDetailRoutes.register(routes, store);
        UserRoutes.register(routes, store);
        AccountRoutes.register(routes, store);
        MessageRoutes.register(routes, store);
        OrderRoutes.register(routes, store);
        ImageRoutes.register(routes, store);
        CouponRoutes.register(routes, store);
        RechargeRoutes.register(routes, store);
        BookingRoutes.register(routes, store);
        MyOrderRoutes.register(routes, store);
        ShareRoutes.register(routes, store);
        CommentRoutes.register(routes, store);

        SSLSocketFactory tls = loadTls(keyStore, keyPass);
        StubServer server = new StubServer(port, store, routes, tls);
        server.start();
        log("stub server listening on 127.0.0.1:" + port + ", data " + dataDir.toAbsolutePath()
                + ", " + routes.size() + " routes" + (tls == null ? ", NO TLS (" + keyStore + " missing)" : ""));
        server.acceptLoop();
    }

    static SSLSocketFactory loadTls(String keyStorePath, String password) {
        try (InputStream in = new FileInputStream(keyStorePath)) {
            KeyStore ks = KeyStore.getInstance("JKS");
            ks.load(in, password.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx.getSocketFactory();
        } catch (Exception e) {
            log("TLS not available: " + e);
            return null;
        }
    }

    public void start() throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 100);
    }

    public void acceptLoop() throws IOException {
        while (!serverSocket.isClosed()) {
            Socket s = serverSocket.accept();
            Thread t = new Thread(() -> serve(s), "stub-conn-" + connections.incrementAndGet());
            t.setDaemon(true);
            t.start();
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(120_000);
            PushbackInputStream in = new PushbackInputStream(s.getInputStream(), 1);
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            Http.Request first = Http.readRequest(in, out, false);
            if (first == null) return;
            if ("CONNECT".equals(first.method)) {
                tunnel(s, in, out, first);
            } else {
                loop(in, out, first, null, false);
            }
        } catch (SocketTimeoutException e) {
            // idle keep-alive connection
        } catch (IOException e) {
            if (!String.valueOf(e.getMessage()).contains("closed") && !String.valueOf(e.getMessage()).contains("reset")) {
                log("connection error: " + e);
            }
        } catch (Exception e) {
            log("connection error: " + e);
        }
    }

    /** CONNECT host:port: answer 200, then TLS (or plain HTTP if the client does not start TLS). */
    private void tunnel(Socket s, PushbackInputStream in, OutputStream out, Http.Request connect) throws IOException {
        String target = connect.target;
        String host = target.contains(":") ? target.substring(0, target.lastIndexOf(':')) : target;
        int targetPort = target.contains(":") ? Integer.parseInt(target.substring(target.lastIndexOf(':') + 1)) : 443;
        // Answers 200 without ever opening a connection to host:port, unlike a real HTTP proxy,
        // which connects to the target first and then relays bytes both ways. Here the port only
        // goes into the tunnel host string, and stripPort removes it again before routing. For
        // example, "api.example:8443" becomes "api.example".
        out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        int b = in.read();
        if (b < 0) return;
        if (b == 0x16) { // TLS handshake record
            if (tls == null) {
                log("CONNECT " + target + ": TLS requested but no key store");
                return;
            }
            SSLSocket ssl = (SSLSocket) tls.createSocket(s, new ByteArrayInputStream(new byte[]{(byte) b}), true);
            ssl.setUseClientMode(false);
            ssl.startHandshake();
            PushbackInputStream tin = new PushbackInputStream(ssl.getInputStream(), 1);
            OutputStream tout = new BufferedOutputStream(ssl.getOutputStream());
            loop(tin, tout, null, host + (targetPort == 443 ? "" : ":" + targetPort), true);
        } else {
            in.unread(b);
            loop(in, out, null, host + (targetPort == 80 ? "" : ":" + targetPort), false);
        }
    }

    /** Serves requests on one connection until close. */
    private void loop(PushbackInputStream in, OutputStream out, Http.Request first, String tunnelHost, boolean https)
            throws IOException {
        Http.Request req = first;
        while (true) {
            if (req == null) {
                req = Http.readRequest(in, out, https);
                if (req == null) return;
            }
            if (tunnelHost != null && req.host.isEmpty()) req.host = stripPort(tunnelHost);
            if ("CONNECT".equals(req.method)) {
                Http.writeResponse(out, Http.Response.json(405, J.err("405", "CONNECT inside a tunnel")), false);
                return;
            }
            Http.Response resp = dispatch(req);
            boolean keepAlive = req.keepAlive();
            Http.writeResponse(out, resp, keepAlive);
            if (!keepAlive) return;
            req = null;
        }
    }

    /**
     * Every answer takes at least this long, as over a network: an app's callback then never runs
     * before the statements that follow its request (MainActivity asks for the me tab's unread
     * count before it commits the tab's fragment, whose view the answer fills).
     */
    static final long LATENCY_MS = 30;

    private Http.Response dispatch(Http.Request req) {
        try {
            Thread.sleep(LATENCY_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Http.Response resp;
        Routes.Handler h = routes.find(req.host, req.path);
        try {
            if (h == null) {
                resp = Http.Response.json(404, J.err("404", "no such path: " + req.path));
            } else {
                // One lock for all handlers: the in-memory data stays consistent without per-record locking.
                synchronized (store) {
                    resp = h.handle(req);
                }
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
            resp = Http.Response.json(500, J.err("500", "server error: " + e));
        }
        log("#" + Thread.currentThread().getName().replace("stub-conn-", "") + " " + req.method + " " + (req.https ? "https://" : "http://") + req.host + req.path + " " + req.params + " -> "
                + resp.status + (resp.summary == null ? "" : " " + resp.summary));
        return resp;
    }

    static String stripPort(String host) {
        int i = host.lastIndexOf(':');
        return i > 0 && host.indexOf(':') == i ? host.substring(0, i) : host;
    }

    private static final ThreadLocal<SimpleDateFormat> TIME = ThreadLocal.withInitial(() -> {
        SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ROOT);
        f.setTimeZone(TimeZone.getDefault());
        return f;
    });

    static void log(String line) {
        synchronized (System.out) {
            System.out.println("[stub " + TIME.get().format(new Date()) + "] " + line);
            System.out.flush();
        }
    }
}
