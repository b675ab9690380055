// Stand-in for Qiniu's upload host (not served): loopback only, form uploads kept in memory.
package stubs.upload;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubs.api.ApiServer;

/**
 * A multipart POST (token, key, file) with a token from {@link #token} stores the file under the form's key,
 * else the token's saveKey with "$(etag)" filled in, and answers {key, hash}. The API stand-in serves
 * the stored files under img/.
 */
public final class UploadServer {
    private static final byte[] SECRET = new SecureRandom().generateSeed(20);
    /** key -> stored file; tests may read it. */
    public static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static HttpServer server;

    /** Starts afresh on loopback; port 0 picks a free one. Returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        FILES.clear();
        ApiServer.uploaded = FILES::get;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", UploadServer::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Argument: [port, default 8081]. */
    public static void main(String[] a) throws IOException {
        System.out.println("[upload] serving on http://127.0.0.1:" + start(a.length > 0 ? Integer.parseInt(a[0]) : 8081) + "/");
    }

    /** An upload token "ak:sign:policy" valid for an hour, naming the stored file by saveKey. */
    public static String token(String saveKey) {
        JsonObject p = new JsonObject();
        p.addProperty("scope", "app");
        p.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        p.addProperty("saveKey", saveKey);
        String policy = b64(p.toString().getBytes(StandardCharsets.UTF_8));
        return "stub:" + b64(sign(policy)) + ":" + policy;
    }

    static void serve(HttpExchange x) throws IOException {
        int status = 200;
        JsonObject reply = new JsonObject();
        Map<String, byte[]> form = form(x);
        String[] t = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8).split(":") : new String[0];
        // Only the signature is checked here: the access key in the first part and the policy's
        // scope are never looked at, unlike the real upload service, which rejects a token whose
        // access key it does not know or whose scope names no bucket of that account.
        JsonObject policy = t.length == 3 && b64(sign(t[2])).equals(t[1])
                ? JsonParser.parseString(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8)).getAsJsonObject() : null;
        if (policy == null || policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            status = 401;
            reply.addProperty("error", "bad token");
        } else if (!form.containsKey("file")) {
            status = 400;
            reply.addProperty("error", "file is empty");
        } else {
            byte[] file = form.get("file");
            String hash = etag(file);
            String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8)
                    : policy.has("saveKey") ? policy.get("saveKey").getAsString().replace("$(etag)", hash) : hash;
            // An existing key is always overwritten here, unlike the real upload service, which in
            // add-only mode (a scope naming just the bucket) refuses to replace an existing key
            // with different content.
            FILES.put(key, file);
            reply.addProperty("key", key);
            reply.addProperty("hash", hash);
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json");
        x.sendResponseHeaders(status, out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    /** The multipart fields by name. */
    static Map<String, byte[]> form(HttpExchange x) throws IOException {
        Map<String, byte[]> form = new HashMap<>();
        String type = x.getRequestHeaders().getFirst("Content-Type");
        String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        if (type == null || !type.contains("boundary=")) return form;
        for (String part : body.split("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            int n = part.indexOf("name=\"");
            if (head < 0 || n < 0 || n > head) continue;
            String name = part.substring(n + 6, part.indexOf('"', n + 6));
            form.put(name, part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        return form;
    }

    /** Qiniu's etag: SHA-1 of the data (one 4 MB block) or of the blocks' SHA-1s, behind a marker byte. */
    static String etag(byte[] data) {
        try {
            int block = 4 << 20;
            MessageDigest all = MessageDigest.getInstance("SHA-1");
            byte[] last = null;
            for (int i = 0; i == 0 || i < data.length; i += block) {
                MessageDigest d = MessageDigest.getInstance("SHA-1");
                d.update(data, i, Math.min(block, data.length - i));
                last = d.digest();
                all.update(last);
            }
            boolean one = data.length <= block;
            byte[] sha = one ? last : all.digest();
            byte[] out = new byte[21];
            out[0] = (byte) (one ? 0x16 : 0x96);
            System.arraycopy(sha, 0, out, 1, 20);
            return b64(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }
}
