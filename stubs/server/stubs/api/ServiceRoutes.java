// Stand-in API server's routes for background services (not served): the operation log's upload report, start-up data (words, addresses, goods icons).
package stubs.api;

import com.google.gson.JsonObject;

import static stubs.api.ApiServer.*;

final class ServiceRoutes {
    static void install() {
        on("log/save", r -> {
            String fid = r.q("fileid");
            if (!str(r.user(), "user_id").equals(r.q("user_id"))) throw fail(403, "user_id is not the signed-in user");
            if (!has(fid) || uploaded == null || uploaded.apply(fid) == null) throw fail(404, "no uploaded file " + fid);
            JsonObject l = new JsonObject();
            for (String k : new String[]{"user_id", "app", "os", "fileid"}) l.addProperty(k, r.q(k));
            arr("logs").add(l);
            return ok(l);
        });
        on("business/sys/badWord", r -> ok(db.get("badWords")));
        on("business/sys/allAddress", r -> ok(db.get("addressFile")));
        on("business/sys/sysIcon", r -> FeedRoutes.page(arr("sysIcons"), 1, arr("sysIcons").size()));
    }
}
