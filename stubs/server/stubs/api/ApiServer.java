// Stand-in for the app's HTTP API server (not served): loopback only, {code,msg,data} replies, state in memory from seed.json.
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Routes live in {@link Routes}; every answer is built from {@link #db} (seed.json, changed by earlier calls).
 * The signed-in user is the one whose "sid" equals the request's "sessionId" header.
 */
public class ApiServer {
    public interface Route {
        JsonElement handle(Req r);
    }

    public static final Gson GSON = new Gson();
    static final Map<String, Route> ROUTES = new LinkedHashMap<>();
    /** The server's data: seed.json as loaded by start(), changed by the calls. Tests may read and change it. */
    public static JsonObject db;
    /** Port of the IM stand-in, handed out by distributor/api/query. */
    public static volatile int imPort = 8993;
    /** uid -> that user's offline queue {sysMsgList, userOfflineMsgList}; set by the IM stand-in. */
    public static volatile Function<String, Object> offline;
    /** key -> a file the upload stand-in stored, served under img/; set by that stand-in. */
    public static volatile Function<String, byte[]> uploaded;
    static final Map<String, String> smsCodes = new HashMap<>();
    private static HttpServer server;

    /** Starts afresh from the seed on loopback; port 0 picks a free one. Returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        db = JsonParser.parseReader(new InputStreamReader(ApiServer.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        smsCodes.clear();
        if (ROUTES.isEmpty()) Routes.install();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ApiServer::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Arguments: [port, default 8080] [IM port, default 8993]. */
    public static void main(String[] a) throws IOException {
        if (a.length > 1) imPort = Integer.parseInt(a[1]);
        System.out.println("[api] serving on http://127.0.0.1:" + start(a.length > 0 ? Integer.parseInt(a[0]) : 8080) + "/");
    }

    public static void on(String pattern, Route route) {
        ROUTES.put(pattern, route);
    }

    static void serve(HttpExchange x) throws IOException {
        String path = URLDecoder.decode(x.getRequestURI().toString().replaceAll("[?#].*", ""), "UTF-8")
                .replaceAll("/+", "/").replaceAll("^/|/$", "");
        int status = 200;
        String type = "application/json;charset=UTF-8";
        byte[] out;
        if (path.startsWith("img/") || path.startsWith("h5/")) {
            byte[] up = uploaded == null || !path.startsWith("img/") ? null : uploaded.apply(path.substring(4));
            InputStream in = up != null ? null : ApiServer.class.getResourceAsStream("www/" + path);
            out = up != null ? up : in == null ? new byte[0] : readAll(in);
            status = up == null && in == null ? 404 : 200;
            type = mime(path);
        } else {
            JsonElement reply;
            synchronized (ApiServer.class) {
                Req r = new Req(x, path);
                Route route = ROUTES.get(path);
                for (Map.Entry<String, Route> e : ROUTES.entrySet()) {
                    if (route == null && path.matches(e.getKey().replace("*", "[^/]+"))) route = e.getValue();
                }
                try {
                    reply = route == null ? err(404, "no such api: " + path) : route.handle(r);
                } catch (Fail f) {
                    reply = err(f.code, f.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = err(500, e.toString());
                }
            }
            out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) {
            return i.readAllBytes();
        }
    }

    static String mime(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1);
        return ext.equals("html") ? "text/html;charset=UTF-8" : ext.equals("png") || ext.equals("gif") ? "image/" + ext
                : ext.equals("jpg") ? "image/jpeg" : ext.equals("mp4") ? "video/mp4" : "application/octet-stream";
    }

    /** One request: path segments, query and the session header. */
    public static class Req {
        public final String path;
        public final String[] seg;
        public final String base;
        public final String host;
        final Map<String, String> query = new HashMap<>();
        final String sid;
        /** The request body (its form fields are also read by q()). */
        public final String body;
        /** The exchange itself, for its headers and raw query. */
        final HttpExchange exchange;

        Req(HttpExchange x, String path) throws IOException {
            this.path = path;
            exchange = x;
            seg = path.split("/");
            host = x.getLocalAddress().getAddress().getHostAddress();
            base = "http://" + host + ":" + x.getLocalAddress().getPort() + "/";
            sid = x.getRequestHeaders().getFirst("sessionId");
            String raw = x.getRequestURI().getRawQuery(), type = x.getRequestHeaders().getFirst("Content-Type");
            body = new String(readAll(x.getRequestBody()), StandardCharsets.UTF_8);
            boolean form = type != null && type.startsWith("application/x-www-form-urlencoded");
            for (String kv : ((raw == null ? "" : raw) + "&" + (form ? body : "")).split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) query.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }

        /** A query value, null when not sent. */
        public String q(String name) {
            return query.get(name);
        }

        /** The signed-in user; 300 without a session header, 303 for a session that is not (or no longer) known. */
        public JsonObject user() {
            if (!has(sid)) throw fail(300, "请先登录");
            JsonObject u = find("users", "sid", sid);
            if (u == null) throw fail(303, "登录失效,请重新登录");
            return u;
        }
    }

    public static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    public static Fail fail(int code, String msg) {
        return new Fail(code, msg);
    }

    public static JsonObject ok(Object data) {
        JsonObject o = err(200, "success");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject err(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    public static boolean has(String s) {
        return s != null && !s.isEmpty();
    }

    public static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The array db[name], made empty when the seed has none. */
    public static JsonArray arr(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** The first object in db[table] whose field equals value, or null. */
    public static synchronized JsonObject find(String table, String field, String value) {
        for (JsonElement e : arr(table)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    public static synchronized JsonObject user(String uid) {
        return find("users", "user_id", uid);
    }

    /** The user id signed in under this session id, or null (for the IM stand-in's login). */
    public static synchronized String uidOf(String sid) {
        JsonObject u = find("users", "sid", sid);
        return u == null ? null : str(u, "user_id");
    }

    /** The last SMS code sent to this phone, or null. */
    public static synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }
}
