// Stand-in for the app's backend, used by tests and the start command. Not the real server.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One process answering for all of the app's backend host names.
 *
 * <p>A front proxy on 127.0.0.1 takes plain proxied requests (piped to a local HttpServer) and
 * CONNECT tunnels (piped to a local HttpsServer using backend.jks). {@link #start()} sets the JVM's
 * proxy and trust store system properties so the app's own URLs reach it.
 *
 * <p>backend.jks (PKCS12, password changeit) was made with, from stubs/backend:
 * <pre>
 * SAN="DNS:api.clinic.example,DNS:clinic-api.example,DNS:portal-api.example,DNS:records.example,DNS:api.healthrecords.example,DNS:healthapi.example,DNS:api.healthportal.example,DNS:api.healthdesk.example,DNS:api.example,DNS:api.medcenter.example,DNS:web.medcenter.example,DNS:termsapi.example,DNS:viewer.healthrecords.example,DNS:api.service.example,DNS:localhost,IP:127.0.0.1"
 * keytool -genkeypair -keystore backend.jks -storetype PKCS12 -storepass changeit -keypass changeit -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=backend stand-in" -ext "SAN=$SAN"
 * keytool -exportcert -keystore backend.jks -storepass changeit -alias backend -rfc -file /tmp/backend.pem
 * keytool -importcert -noprompt -keystore backend.jks -storetype PKCS12 -storepass changeit -alias backend-ca -file /tmp/backend.pem
 * </pre>
 * The same file is the key store of the TLS listener and the JVM's trust store.
 */
public final class Backend {
    static final String PASSWORD = "changeit";

    public final Store store;
    /** Paths asked for over plain HTTP rather than through the TLS listener. */
    public final List<String> plainPaths = new CopyOnWriteArrayList<>();
    private final File dir;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixes = new ConcurrentHashMap<>();
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private final Map<String, String> savedProps = new ConcurrentHashMap<>();
    private ServerSocket proxy;
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService pool;
    private volatile boolean running;

    private Backend() {
        dir = new File(System.getProperty("backend.dir", "stubs/backend")).getAbsoluteFile();
        store = new Store(dir);
        prefix("GET", "/", this::serveFile);
        Routes.registerAll(this);
    }

    /** Starts everything on free loopback ports and points this JVM at it via system properties. */
    public static Backend start() throws Exception {
        Backend b = new Backend();
        b.startServers();
        return b;
    }

    /** The front proxy port (what http(s).proxyPort is set to). */
    public int port() {
        return proxy.getLocalPort();
    }

    /** Exact route: method + path, path case-insensitive with duplicate slashes collapsed (a trailing slash is ignored). */
    public void route(String method, String path, Handler h) {
        routes.put(key(method, path), h);
    }

    /** Route for every path starting with pathPrefix (case-insensitive); the longest matching prefix wins. */
    public void prefix(String method, String pathPrefix, Handler h) {
        prefixes.put(method.toUpperCase(Locale.ROOT) + " " + Store.normalise(pathPrefix).toLowerCase(Locale.ROOT), h);
    }

    /** Stops listeners, closes open connections and restores the system properties it changed. */
    public synchronized void stop() {
        running = false;
        try {
            if (proxy != null) proxy.close();
        } catch (IOException ignored) {
            // closing
        }
        for (Socket s : sockets) closeQuietly(s);
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (pool != null) pool.shutdownNow();
        for (Map.Entry<String, String> e : savedProps.entrySet()) {
            if (e.getValue().equals("\u0000")) System.clearProperty(e.getKey());
            else System.setProperty(e.getKey(), e.getValue());
        }
        savedProps.clear();
    }

    // ---------------------------------------------------------------- dispatch

    private static String key(String method, String path) {
        String p = Store.normalise(path).toLowerCase(Locale.ROOT);
        if (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return method.toUpperCase(Locale.ROOT) + " " + p;
    }

    Response dispatch(Request r) throws Exception {
        Handler h = routes.get(key(r.method, r.path));
        if (h == null) {
            String want = r.method + " " + r.path.toLowerCase(Locale.ROOT);
            String best = null;
            for (String k : prefixes.keySet()) {
                if (want.startsWith(k) && (best == null || k.length() > best.length())) best = k;
            }
            if (best != null) h = prefixes.get(best);
        }
        Response res = h == null ? null : h.handle(r);
        return res != null ? res : notFound();
    }

    private static Response notFound() {
        return Response.status(404, "{\"Message\":\"Not found\"}");
    }

    private Response serveFile(Request r) {
        byte[] b = store.file(r.path);
        if (b == null) return notFound();
        return Response.bytes(contentType(r.path), b);
    }

    static String contentType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI u = ex.getRequestURI();
            String path = u.getPath() == null ? "/" : u.getPath();
            // Origin-form "//api/x" parses as authority "api" + path "/x": put it back.
            if (u.getScheme() == null && u.getAuthority() != null) path = "//" + u.getAuthority() + path;
            if (!(ex instanceof HttpsExchange)) plainPaths.add(path);
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            Request req = new Request(ex.getRequestMethod(), Store.normalise(path), u.getRawQuery(), body);
            Response res;
            try {
                res = dispatch(req);
            } catch (Exception e) {
                System.err.println("backend: " + req + " failed");
                e.printStackTrace();
                res = Response.status(500, new org.json.JSONObject().put("Message", String.valueOf(e)).toString());
            }
            ex.getResponseHeaders().set("Content-Type", res.contentType);
            boolean noBody = res.body.length == 0 || res.status == 204 || res.status == 304;
            ex.sendResponseHeaders(res.status, noBody ? -1 : res.body.length);
            if (!noBody) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(res.body);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- servers and proxy

    private void startServers() throws Exception {
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });

        File jks = new File(dir, "backend.jks");
        KeyStore ks = KeyStore.getInstance(jks, PASSWORD.toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();

        https = HttpsServer.create(new InetSocketAddress(lo, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::handle);
        https.setExecutor(pool);
        https.start();

        proxy = new ServerSocket(0, 50, lo);
        running = true;
        Thread acceptor = new Thread(this::acceptLoop, "backend-proxy");
        acceptor.setDaemon(true);
        acceptor.start();

        String port = String.valueOf(port());
        setProp("http.proxyHost", "127.0.0.1");
        setProp("http.proxyPort", port);
        setProp("https.proxyHost", "127.0.0.1");
        setProp("https.proxyPort", port);
        setProp("http.nonProxyHosts", "localhost|127.*|[::1]");
        setProp("javax.net.ssl.trustStore", jks.getPath());
        setProp("javax.net.ssl.trustStorePassword", PASSWORD);
        setProp("javax.net.ssl.trustStoreType", "PKCS12");
    }

    private void setProp(String k, String v) {
        String old = System.getProperty(k);
        savedProps.putIfAbsent(k, old == null ? "\u0000" : old);
        System.setProperty(k, v);
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = proxy.accept();
                sockets.add(s);
                Thread t = new Thread(() -> serveProxy(s), "backend-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) e.printStackTrace();
            }
        }
    }

    /** One client connection: CONNECT goes to the TLS listener, anything else (absolute-form) to the plain one. */
    private void serveProxy(Socket client) {
        Socket up = null;
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            byte[] head = readHead(in);
            if (head == null) {
                closeQuietly(client);
                return;
            }
            String first = new String(head, StandardCharsets.ISO_8859_1).split("\r\n", 2)[0];
            boolean connect = first.regionMatches(true, 0, "CONNECT ", 0, 8);
            // A tunnel to port 80 carries plain HTTP; any other tunnel is TLS.
            boolean tls = connect && !first.split(" ")[1].endsWith(":80");
            up = new Socket(InetAddress.getByName("127.0.0.1"), tls ? https.getAddress().getPort() : http.getAddress().getPort());
            up.setTcpNoDelay(true);
            sockets.add(up);
            OutputStream toClient = client.getOutputStream();
            if (connect) {
                toClient.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                toClient.flush();
            } else {
                up.getOutputStream().write(head);
                up.getOutputStream().flush();
            }
            final Socket upstream = up;
            Thread t = new Thread(() -> pipe(in, upstream, true), "backend-pipe");
            t.setDaemon(true);
            t.start();
            pipe(up.getInputStream(), client, false);
            // Server side ended: nothing more can come, close both.
            closeQuietly(client);
            closeQuietly(up);
        } catch (IOException e) {
            closeQuietly(client);
            closeQuietly(up);
        } finally {
            sockets.remove(client);
            if (up != null) sockets.remove(up);
        }
    }

    /** Copies until EOF; then half-closes the target (client->server) or returns (server->client). */
    private static void pipe(InputStream from, Socket to, boolean halfClose) {
        byte[] buf = new byte[16384];
        try {
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = from.read(buf)) >= 0) {
                out.write(buf, 0, n);
                out.flush();
            }
            if (halfClose) to.shutdownOutput();
        } catch (IOException e) {
            if (halfClose) closeQuietly(to);
        }
    }

    /** Reads up to and including the blank line ending the request head; null on EOF. */
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int state = 0;
        while (state < 4) {
            int c = in.read();
            if (c < 0) return null;
            b.write(c);
            if (b.size() > 65536) throw new IOException("request head too large");
            if (c == '\r') state = (state == 2) ? 3 : 1;
            else if (c == '\n') state = (state == 1 || state == 3) ? state + 1 : 0;
            else state = 0;
        }
        return b.toByteArray();
    }

    private static void closeQuietly(Socket s) {
        if (s == null) return;
        try {
            s.close();
        } catch (IOException ignored) {
            // closing
        }
    }
}
