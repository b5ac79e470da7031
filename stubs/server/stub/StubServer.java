/*
 * Stand-in for the app's backend, not the real server: a small in-memory HTTP (127.0.0.1:80) and
 * HTTPS (127.0.0.1:443) server for tests. Routes go by the request path only; answers are computed
 * from the request and State. Hosts come from stubs/hosts (-Djdk.net.hosts.file); HTTPS is trusted
 * through stubs/stub.jks (-Djavax.net.ssl.trustStore, -Djavax.net.ssl.trustStorePassword=stubstub,
 * a PKCS12 file). The keystore was made in /work/main with (SAN = every host of stubs/hosts):
 * keytool -genkeypair -keyalg RSA -keysize 2048 -validity 7300 -alias stub -dname CN=stub \
 *   -ext SAN=$(awk '/^127/{printf "dns:%s,",$2}' stubs/hosts)ip:127.0.0.1 \
 *   -keystore stubs/stub.jks -storepass stubstub -keypass stubstub
 */
package stub;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import javax.net.ssl.*;
import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.security.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

public final class StubServer {
    private StubServer() {}

    /** KEY signs login's hashSign (as config.Configs.key); LOGIN is the "login required" code (Configs.WANT_LOGIN_CODE). */
    public static final String KEY = "jalsatra-stub-key", LOGIN = "1001";
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    public static final Charset UTF8 = StandardCharsets.UTF_8;

    /** A route answers a JsonObject (sent as JSON, status 200) or a Resp. */
    public interface Route { Object answer(Req r) throws Exception; }

    public interface UserRoute { Object answer(Req r, State.User u) throws Exception; }

    private static final Map<String, Route> ROUTES = new HashMap<>(), PREFIXES = new LinkedHashMap<>();
    private static HttpServer server;
    private static ServerSocket[] fronts = {};
    private static ExecutorService pool;

    /** Adds a route for an exact path, e.g. "/point/doSign.html". */
    public static void route(String path, Route r) { ROUTES.put(path, r); }

    /** Adds a route that needs a user; without one it answers code LOGIN with noUser as data. */
    public static void userRoute(String path, Object noUser, UserRoute r) {
        route(path, q -> q.user() == null ? needLogin(noUser) : r.answer(q, q.user()));
    }

    /** Adds a route for every path starting with the prefix, e.g. "/img/". */
    public static void prefix(String prefix, Route r) { PREFIXES.put(prefix, r); }

    /** JVM-wide key of the running server's stop: each Robolectric sandbox loads this class anew. */
    private static final String RUNNING = "stub.server.stop";
    private static final Runnable STOP = StubServer::stop;

    public static synchronized void start() {
        if (server != null) return;
        Object other = System.getProperties().get(RUNNING);
        if (other instanceof Runnable) ((Runnable) other).run(); // a server left by another sandbox
        try {
            System.setProperty("java.awt.headless", "true");
            State.reset();
            if (ROUTES.isEmpty()) {
                AccountRoutes.register(); PointRoutes.register(); MallRoutes.register(); NewsRoutes.register();
                LifeRoutes.register(); GovernanceRoutes.register(); UploadRoutes.register();
            }
            pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
            InetAddress lo = InetAddress.getByName(System.getProperty("stub.address", "127.0.0.1"));
            server = HttpServer.create(new InetSocketAddress(lo, 0), 0);
            server.createContext("/", StubServer::handle);
            server.setExecutor(pool);
            server.start();
            fronts = new ServerSocket[]{new ServerSocket(80, 50, lo), ssl().getServerSocketFactory().createServerSocket(443, 50, lo)};
            for (ServerSocket f : fronts) pool.execute(() -> accept(f));
            System.getProperties().put(RUNNING, STOP);
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("stub server did not start: " + e, e);
        }
    }

    public static synchronized void stop() {
        for (ServerSocket f : fronts) try { f.close(); } catch (IOException ignored) { }
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
        fronts = new ServerSocket[0];
        server = null;
        System.getProperties().remove(RUNNING, STOP);
    }

    /** Clears all state back to the data file. */
    public static void reset() { synchronized (State.class) { State.reset(); } }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub server on " + System.getProperty("stub.address", "127.0.0.1") + ":80 and :443");
        new CountDownLatch(1).await();
    }

    private static SSLContext ssl() throws Exception {
        char[] pass = "stubstub".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(new File(System.getProperty("stub.dir", "stubs"), "stub.jks"))) { ks.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(kmf.getKeyManagers(), null, null);
        return c;
    }

    /*
     * Ports 80 and 443 are relays in front of the HttpServer, because the JDK server finds no
     * context for a request line like "POST //login.html" (it reads "//login.html" as a host). The
     * relay collapses the leading slashes and adds "Connection: close", so a connection carries one
     * request. TLS ends at the 443 relay.
     */
    private static void accept(ServerSocket f) {
        while (!f.isClosed()) try {
            Socket c = f.accept();
            pool.execute(() -> relay(c));
        } catch (Exception e) {
            if (!f.isClosed()) e.printStackTrace();
        }
    }

    private static void relay(Socket c) {
        try (Socket client = c; Socket back = new Socket(server.getAddress().getAddress(), server.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            OutputStream out = back.getOutputStream();
            StringBuilder line = new StringBuilder();
            for (int ch; (ch = in.read()) >= 0 && ch != '\n'; ) line.append((char) ch);
            out.write((line.toString().replaceFirst(" /+", " /") + "\nConnection: close\r\n").getBytes(StandardCharsets.ISO_8859_1));
            pool.execute(() -> pump(in, out));
            pump(back.getInputStream(), client.getOutputStream());
        } catch (Exception ignored) { // the client went away or its TLS handshake failed
        }
    }

    private static void pump(InputStream in, OutputStream out) {
        byte[] b = new byte[8192];
        try { for (int n; (n = in.read(b)) > 0; ) { out.write(b, 0, n); out.flush(); } } catch (IOException ignored) { }
    }

    /** A parsed request: query, form and multipart fields all land in p, uploaded files in files. */
    public static final class Req {
        public final String method, host, path;
        public final Headers headers;
        public final Map<String, String> p = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final byte[] body;

        Req(HttpExchange x) throws IOException {
            method = x.getRequestMethod();
            headers = x.getRequestHeaders();
            host = headers.getFirst("Host");
            path = x.getRequestURI().getPath().replaceAll("/{2,}", "/");
            form(x.getRequestURI().getRawQuery());
            body = readAll(x.getRequestBody());
            String type = String.valueOf(headers.getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) form(new String(body, UTF8));
            else if (type.startsWith("multipart/form-data")) multipart(type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        }

        /** A field, "" when absent. */
        public String p(String k) { return p.getOrDefault(k, ""); }

        public int i(String k, int def) { try { return Integer.parseInt(p(k).trim()); } catch (NumberFormatException e) { return def; } }

        /** The logged-in user (by token, else by a session bound to a user), or null. */
        public State.User user() { return State.user(p("token"), p("sessionId")); }

        /** Who acts: the user id, else a known guest session id, else null. */
        public String who() {
            State.User u = user();
            return u != null ? u.id : State.sessions.containsKey(p("sessionId")) ? p("sessionId") : null;
        }

        private void form(String s) throws IOException {
            if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
                int e = kv.indexOf('=');
                p.put(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
            }
        }

        private static String dec(String s) throws IOException {
            try { return URLDecoder.decode(s, "UTF-8"); } catch (IllegalArgumentException e) { return s; }
        }

        private void multipart(String boundary) {
            byte[] delim = ("\r\n--" + boundary).getBytes(UTF8), b = new byte[body.length + 2];
            b[0] = '\r'; b[1] = '\n';
            System.arraycopy(body, 0, b, 2, body.length);
            for (int i = indexOf(b, delim, 0), next; i >= 0; i = next) {
                int start = i + delim.length, head = indexOf(b, "\r\n\r\n".getBytes(UTF8), start);
                next = head < 0 || b[start] == '-' ? -1 : indexOf(b, delim, head + 4);
                if (next < 0) break;
                String h = new String(b, start, head - start, UTF8), name = attr(h, "name");
                byte[] v = Arrays.copyOfRange(b, head + 4, next);
                if (name != null && attr(h, "filename") != null) files.put(name, v);
                else if (name != null) p.put(name, new String(v, UTF8));
            }
        }

        private static String attr(String head, String key) {
            Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }
    }

    /** A non-JSON or non-200 answer; json(status, e) makes a JSON one. */
    public static final class Resp {
        final int status; final String type; final byte[] body;
        public Resp(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    public static Resp json(int status, JsonElement e) {
        return new Resp(status, "application/json;charset=utf-8", GSON.toJson(e).getBytes(UTF8));
    }

    private static void handle(HttpExchange x) throws IOException {
        Object out;
        Req r = null;
        try {
            r = new Req(x);
            Route route = ROUTES.get(r.path);
            for (Map.Entry<String, Route> e : PREFIXES.entrySet()) if (route == null && r.path.startsWith(e.getKey())) route = e.getValue();
            if (route == null) {
                System.err.println("stub server: no route for " + r.method + " " + r.host + r.path);
                out = json(404, obj("code", "404", "message", "no such route"));
            } else synchronized (State.class) { out = route.answer(r); }
        } catch (Exception e) {
            e.printStackTrace();
            out = json(500, obj("code", "500", "message", String.valueOf(e)));
        }
        if (out instanceof JsonObject) {  // echo the request's sessionId as the beans expect
            JsonObject o = (JsonObject) out;
            if (o.has("code") && !o.has("sessionId") && !r.p("sessionId").isEmpty()) o.addProperty("sessionId", r.p("sessionId"));
            out = json(200, o);
        }
        Resp resp = (Resp) out;
        x.getResponseHeaders().set("Content-Type", resp.type);
        x.getResponseHeaders().set("X-Reqid", "stub" + System.nanoTime());  // Qiniu's SDK wants one
        x.getResponseHeaders().set("Connection", "close");
        x.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream o = x.getResponseBody()) { o.write(resp.body); }
    }

    // ---- helpers for routes ----

    /** A JSON object from name/value pairs; values go through Gson, null values are left out. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    public static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) a.add(GSON.toJsonTree(o));
        return a;
    }

    /** A member as text, "" when the object or member is absent or null. */
    public static String s(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    /** The envelope {"code","message","data"}. */
    public static JsonObject env(String code, String msg, Object data) { return obj("code", code, "message", msg, "data", data); }

    public static JsonObject ok(Object data) { return env("0", "成功", data); }
    public static JsonObject ok(String msg, Object data) { return env("0", msg, data); }
    public static JsonObject fail(String msg) { return env("1", msg, null); }
    public static JsonObject fail(String code, String msg, Object data) { return env(code, msg, data); }

    /** "Login required", with the data its caller must still find (null for none). */
    public static JsonObject needLogin(Object data) { return env(LOGIN, "请先登录", data); }

    /** {"dataList":[...]}, the list shape most screens read. */
    public static JsonObject dataList(Iterable<?> items) { return obj("dataList", arr(items)); }

    /** The items of one page (pages count from 1). */
    public static <T> List<T> page(List<T> l, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(l.size(), from + size));
    }

    /** Up to n items after the one whose member k equals last (from the start when last is ""). */
    public static List<JsonObject> after(List<JsonObject> l, String k, String last, int n) {
        int from = last.isEmpty() ? 0 : l.size();
        for (int i = 0; i < l.size(); i++) if (!last.isEmpty() && s(l.get(i), k).equals(last)) from = i + 1;
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + n)));
    }

    public static String hex(String algorithm, byte[] b) throws GeneralSecurityException {
        StringBuilder h = new StringBuilder();
        for (byte x : MessageDigest.getInstance(algorithm).digest(b)) h.append(String.format("%02x", x));
        return h.toString();
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = from; i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (b[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
