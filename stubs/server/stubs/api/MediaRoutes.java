// Stand-in API server's routes for the library's signed requests (not served): the upload token QiniuUpload asks for.
package stubs.api;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

import stubs.upload.UploadServer;

import static stubs.api.ApiServer.*;

final class MediaRoutes {
    /** The app's placeholder signing secret. */
    static final String SECRET = "YOUR_SIGN_SECRET";

    static void install() {
        // {code,msg,token}: a token naming the file "<type>/<etag>.<ext>", for a request signed as the library signs
        on("qiniu/upToken", r -> {
            checkSign(r);
            if (!has(r.q("type")) || !has(r.q("ext"))) throw fail(400, "type and ext are needed");
            JsonObject o = err(200, "success");
            o.addProperty("token", UploadServer.token(r.q("type") + "/$(etag)." + r.q("ext")));
            return o;
        });
    }

    /** The "sign" header must be MD5(SHA-1(parameters as sent) + secret), uppercase hex; else 401. */
    static void checkSign(Req r) {
        String q = r.exchange.getRequestURI().getRawQuery();
        String sent = "GET".equals(r.exchange.getRequestMethod()) ? q == null ? "" : q : r.body;
        String want = hex("MD5", hex("SHA-1", sent) + SECRET).toUpperCase(Locale.US);
        if (!want.equals(r.exchange.getRequestHeaders().getFirst("sign"))) throw fail(401, "bad sign");
    }

    static String hex(String algorithm, String text) {
        try {
            byte[] d = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%0" + d.length * 2 + "x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
