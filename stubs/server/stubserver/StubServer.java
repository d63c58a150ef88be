// Stand-in for the app's HTTP server (not app code): a small server on the JDK's com.sun.net.httpserver,
// bound to 127.0.0.1:4080, answering the app's endpoints (Api.java) from state loaded from
// stubs/server/seed.json. It records every request and stores uploaded pictures, serving them back by path.
// The host names the app uses (app-server.example, images.example, monitor.example, ...) point here through
// stubs/hosts (-Djdk.net.hosts.file=stubs/hosts).
//
// Tests: StubServer.ensureStarted() once (idempotent); then requests(), lastRequest(path), state(),
// rows(table), row(table, key, value), mutate(...), reset(), resolveDate(token).
// On its own: java -cp <test class path> stubserver.StubServer
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import static stubserver.Data.asList;
import static stubserver.Data.asMap;
import static stubserver.Data.obj;
import static stubserver.Data.textOf;

public final class StubServer {
    public static final String HOST = System.getProperty("stubserver.host", "127.0.0.1");
    public static final int PORT = 4080;
    /**
     * The server's data lives in one JVM-wide map of plain JDK types kept in the system properties, so
     * that copies of this class loaded by other class loaders (e.g. Robolectric sandboxes) share one
     * server and one state.
     */
    private static final String SHARED = "stubserver.shared";

    private StubServer() { }

    /** One recorded request. parts: part name to the stored picture path (served back by GET). */
    public static final class Request {
        public final String method, path, time;
        public final Map<String, String> params, parts, fileNames;

        Request(Map<String, Object> r) {
            method = textOf(r, "method");
            path = textOf(r, "path");
            time = textOf(r, "time");
            params = Collections.unmodifiableMap(strings(r.get("params")));
            parts = Collections.unmodifiableMap(strings(r.get("parts")));
            fileNames = Collections.unmodifiableMap(strings(r.get("fileNames")));
        }

        public String param(String name) { return params.get(name); }
        @Override public String toString() { return method + " /" + path + " " + params + (parts.isEmpty() ? "" : " parts=" + parts.keySet()); }

        private static Map<String, String> strings(Object o) {
            Map<String, String> m = new LinkedHashMap<>();
            if (o instanceof Map) asMap(o).forEach((k, v) -> m.put(k, String.valueOf(v)));
            return m;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> shared() {
        synchronized (System.getProperties()) {
            Object o = System.getProperties().get(SHARED);
            if (o == null) {
                o = new ConcurrentHashMap<String, Object>();
                System.getProperties().put(SHARED, o);
            }
            return (Map<String, Object>) o;
        }
    }

    /**
     * Starts the server once per JVM (later calls do nothing). Returns false if another process already
     * holds 127.0.0.1:4080 (then requests go there and this JVM's accessors see nothing).
     */
    public static boolean ensureStarted() {
        Map<String, Object> sh = shared();
        synchronized (sh) {
            if (sh.containsKey("server")) return sh.get("server") instanceof HttpServer;
            if (!sh.containsKey("state")) load(sh);
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(HOST, PORT), 50);
                server.createContext("/", StubServer::handle);
                server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                    Thread t = new Thread(r, "stubserver");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                sh.put("server", server);
                return true;
            } catch (BindException e) {
                System.err.println("[stubserver] " + HOST + ":" + PORT + " is already in use; using that server");
                sh.put("server", "external");
                return false;
            } catch (IOException e) {
                throw new IllegalStateException("stubserver: cannot start", e);
            }
        }
    }

    /** Stops the server (if this JVM started it); the state is kept. */
    public static void stop() {
        Map<String, Object> sh = shared();
        synchronized (sh) {
            Object server = sh.remove("server");
            if (server instanceof HttpServer) ((HttpServer) server).stop(0);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.setProperty("java.awt.headless", "true");
        if (!ensureStarted()) System.exit(1);
        System.out.println("stubserver listening on http://" + HOST + ":" + PORT + " (state: GET /__stub/state, requests: GET /__stub/requests)");
        Thread.currentThread().join();
    }

    // test accessors

    /** Every request so far, oldest first. */
    public static List<Request> requests() {
        Map<String, Object> sh = shared();
        synchronized (sh) {
            List<Request> out = new ArrayList<>();
            for (Object r : asList(sh.get("requests"))) out.add(new Request(asMap(r)));
            return out;
        }
    }

    /** The requests to one endpoint (path without the leading slash, e.g. "user", "images/x.png"). */
    public static List<Request> requests(String path) {
        List<Request> out = new ArrayList<>();
        for (Request r : requests()) if (r.path.equals(path)) out.add(r);
        return out;
    }

    /** The last request to an endpoint, or null. */
    public static Request lastRequest(String path) {
        List<Request> list = requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** A copy of the whole state: tables (users, sites, tickets, exceptions, attendance, spare_requests, submissions, face_checks, tracks, arm_log, ...). */
    public static Map<String, Object> state() {
        Map<String, Object> sh = shared();
        synchronized (sh) { return asMap(Data.copy(sh.get("state"))); }
    }

    /** A copy of one table's rows. */
    public static List<Map<String, Object>> rows(String table) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object r : asList(state().get(table))) out.add(asMap(r));
        return out;
    }

    /** A copy of the first row of a table whose key has this value (compared as text), or null. */
    public static Map<String, Object> row(String table, String key, String value) {
        for (Map<String, Object> r : rows(table)) if (textOf(r, key).equals(value)) return r;
        return null;
    }

    /** Changes the live state (e.g. to prepare a case); runs under the server's lock. */
    public static void mutate(Consumer<Map<String, Object>> change) {
        Map<String, Object> sh = shared();
        synchronized (sh) {
            if (!sh.containsKey("state")) load(sh);
            change.accept(asMap(sh.get("state")));
        }
    }

    /** Back to the seed: state reloaded (dates against the current time), requests and uploads dropped. */
    public static void reset() {
        Map<String, Object> sh = shared();
        synchronized (sh) { load(sh); }
    }

    /** A seed date token ("today-1", "today+2 10:00", "now-3h") as the server resolves it. */
    public static String resolveDate(String token) { return Data.resolve(token); }

    // HTTP

    private static void load(Map<String, Object> sh) {
        Map<String, Object> state = Data.loadSeed();
        Map<String, byte[]> images = new ConcurrentHashMap<>();
        collectImages(state, images);
        sh.put("state", state);
        sh.put("images", images);
        sh.put("requests", Collections.synchronizedList(new ArrayList<>()));
        sh.put("uploads", new java.util.concurrent.atomic.AtomicInteger());
    }

    /** Every "/images/..." value in the seed gets a generated picture. */
    private static void collectImages(Object node, Map<String, byte[]> images) {
        if (node instanceof String && ((String) node).startsWith("/images/")) images.put((String) node, Data.png((String) node));
        if (node instanceof Map) asMap(node).values().forEach(v -> collectImages(v, images));
        if (node instanceof List) asList(node).forEach(v -> collectImages(v, images));
    }

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out;
        String type = "application/json; charset=UTF-8";
        try {
            Map<String, Object> sh = shared();
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            Map<String, String> params = new LinkedHashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            List<Multipart.Part> files = new ArrayList<>();
            if (contentType != null && contentType.toLowerCase().startsWith("multipart/") && Multipart.boundary(contentType) != null) {
                for (Multipart.Part part : Multipart.parse(body, Multipart.boundary(contentType))) {
                    if (part.filename == null) params.put(part.name, part.text());
                    else files.add(part);
                }
            } else if (contentType != null && contentType.toLowerCase().contains("json") && body.length > 0) {
                Object json = Data.JSON.readValue(body, Object.class);
                if (json instanceof Map) asMap(json).forEach((k, v) -> params.put(k, v instanceof String ? (String) v : String.valueOf(v)));
            } else {
                form(new String(body, StandardCharsets.UTF_8), params);
            }
            synchronized (sh) {
                Map<String, byte[]> images = Data.cast(sh.get("images"));
                Map<String, String> stored = new LinkedHashMap<>(), names = new LinkedHashMap<>();
                for (Multipart.Part part : files) {
                    String name = part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
                    String storedPath = "/images/up" + ((java.util.concurrent.atomic.AtomicInteger) sh.get("uploads")).incrementAndGet() + "_" + name;
                    images.put(storedPath, part.data);
                    stored.put(part.name, storedPath);
                    names.put(part.name, part.filename);
                }
                if (!path.startsWith("__stub/")) {
                    asList(sh.get("requests")).add(obj("method", ex.getRequestMethod(), "path", path, "params", new LinkedHashMap<>(params),
                            "parts", stored, "fileNames", names, "time", LocalDateTime.now().toString()));
                }
                byte[] picture = images.get("/" + path);
                if (picture != null) {
                    out = picture;
                    type = picture.length > 3 && (picture[0] & 0xff) == 0xFF && (picture[1] & 0xff) == 0xD8 ? "image/jpeg" : "image/png";
                } else if (path.equals("__stub/state")) {
                    out = Data.JSON.writeValueAsBytes(sh.get("state"));
                } else if (path.equals("__stub/requests")) {
                    out = Data.JSON.writeValueAsBytes(sh.get("requests"));
                } else if (Data.cast(asMap(sh.get("state")).getOrDefault("outage", Map.of())).containsKey(path)) {
                    // state "outage" {path: status}: a proxy's page answers in the server's place
                    code = Data.toInt(Data.cast(asMap(sh.get("state")).get("outage")).get(path));
                    type = "text/html; charset=UTF-8";
                    out = "<html><body>Service unavailable</body></html>".getBytes(StandardCharsets.UTF_8);
                } else {
                    Object answer = new Api(asMap(sh.get("state")), params, stored, images).call(path);
                    if (answer == null) {
                        code = 404;
                        answer = obj("status", "fail", "msg", "Unknown endpoint /" + path);
                    }
                    if (answer instanceof String) {
                        type = "text/plain; charset=UTF-8";
                        out = ((String) answer).getBytes(StandardCharsets.UTF_8);
                    } else {
                        out = Data.JSON.writeValueAsBytes(answer);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = ("{\"status\":\"fail\",\"msg\":\"" + String.valueOf(e).replace("\"", "'") + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static void form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
