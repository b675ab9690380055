// Stand-in API server's routes for the message lists, chat contacts and user reports (not served); "*" matches one path segment.
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static stubs.api.ApiServer.*;
import static stubs.api.FeedRoutes.*;

final class MessageRoutes {
    static void install() {
        // comments on my posts and replies to my comments, newest first
        on("business/message/comment", r -> {
            String me = str(r.user(), "user_id");
            List<JsonObject> cs = rows("comments", c -> !me.equals(str(c, "userId")) && me.equals(addressee(c)));
            cs.sort(Comparator.comparingLong(c -> -c.get("time").getAsLong()));
            JsonArray l = new JsonArray();
            for (JsonObject c : cs) {
                JsonObject o = from(str(c, "userId"), c.get("time").getAsLong(), str(c, "titleId"));
                o.addProperty("commentId", str(c, "commentId"));
                o.addProperty("commentContent", str(c, "body"));
                o.addProperty("titleComment", !has(str(c, "parentId")));
                o.addProperty("stateNormal", true);
                l.add(o);
            }
            return page(l, num(r, "pageNo", 1), 20);
        });
        // likes of my posts (favorType 0) and comments (1)
        on("business/message/favor", r -> {
            String me = str(r.user(), "user_id");
            JsonArray l = new JsonArray();
            for (JsonObject p : sorted(p -> me.equals(str(p, "userId")))) likes(l, p, 0, str(p, "titleId"), me);
            for (JsonObject c : rows("comments", c -> me.equals(str(c, "userId")))) likes(l, c, 1, str(c, "titleId"), me);
            return page(l, num(r, "pageNo", 1), 20);
        });
        on("business/message/fans", r -> {
            String me = str(r.user(), "user_id");
            JsonArray l = new JsonArray();
            for (JsonObject f : rows("follows", f -> me.equals(str(f, "to")))) {
                JsonObject o = from(str(f, "from"), f.has("time") ? f.get("time").getAsLong() : 0, null);
                o.addProperty("fanUserId", str(f, "from"));
                o.addProperty("followState", state(me, str(f, "from")));
                l.add(o);
            }
            return page(l, num(r, "pageNo", 1), 20);
        });

        // chat contacts
        on("business/message/contacts/*/userInfo", r -> {
            r.user();
            JsonObject u = FeedRoutes.user(r.seg[3]);
            if (u == null) throw fail(404, "用户不存在");
            return ok(u);
        });
        on("business/message/contacts/*/read", r -> {
            String me = str(r.user(), "user_id");
            for (JsonObject m : rows("contactReads", m -> me.equals(str(m, "userId")) && r.seg[3].equals(str(m, "contactId")))) arr("contactReads").remove(m);
            JsonObject m = new JsonObject();
            m.addProperty("userId", me);
            m.addProperty("contactId", r.seg[3]);
            m.addProperty("time", System.currentTimeMillis());
            arr("contactReads").add(m);
            return ok(new JsonObject());
        });
        on("market/user/report", r -> {
            String me = str(r.user(), "user_id"), id = r.q("reportedUserId");
            if (ApiServer.user(id) == null) throw fail(404, "用户不存在");
            JsonObject rep = new JsonObject();
            rep.addProperty("userId", me);
            rep.addProperty("reportedUserId", id);
            arr("reports").add(rep);
            return ok(new JsonObject());
        });
    }

    /** Whom a comment is addressed to: the post's author, the replied user, or the commented comment's author. */
    static String addressee(JsonObject c) {
        if (has(str(c, "toUserId"))) return str(c, "toUserId");
        JsonObject to = has(str(c, "parentId")) ? find("comments", "commentId", str(c, "parentId")) : find("posts", "titleId", str(c, "titleId"));
        return to == null ? null : str(to, "userId");
    }

    /** A message row about user uid: nick, avatar, time and the post's id and cover. */
    static JsonObject from(String uid, long time, String titleId) {
        JsonObject u = FeedRoutes.user(uid), o = new JsonObject(), p = titleId == null ? null : find("posts", "titleId", titleId);
        o.addProperty("userNick", str(u, "userNick"));
        o.addProperty("userAvatar", str(u, "userAvatar"));
        o.addProperty("createTimeInt", time);
        o.addProperty("titleId", titleId);
        if (p != null) o.addProperty("cover", p.getAsJsonArray("pictures").get(0).getAsString());
        return o;
    }

    static void likes(JsonArray l, JsonObject liked, int type, String titleId, String me) {
        for (JsonElement u : liked.getAsJsonArray("likes")) {
            if (me.equals(u.getAsString())) continue;
            JsonElement at = liked.has("likesAt") ? liked.getAsJsonObject("likesAt").get(u.getAsString()) : null;
            JsonObject o = from(u.getAsString(), (at != null ? at : liked.get("time")).getAsLong(), titleId);
            o.addProperty("id", l.size() + 1);
            o.addProperty("favorType", type);
            o.addProperty("favorUserId", u.getAsString());
            l.add(o);
        }
    }
}
