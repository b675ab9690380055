// Stand-in API server's routes for the feeds, posts, comments, topics and user pages (not served); "*" matches one path segment.
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static stubs.api.ApiServer.*;

final class FeedRoutes {
    static void install() {
        // feeds: home streams, recommend, topic lists
        on("community/home/hotTopic", r -> {
            JsonArray l = new JsonArray();
            for (JsonObject t : rows("topics", t -> t.has("hot"))) l.add(topic(t, me(r)));
            return page(l, 1, 100);
        });
        on("es/search/recommend", r -> {
            String tid = r.q("topicId");
            List<JsonObject> ps = rows("posts", p -> tid == null || in(p, "topicIds", tid));
            ps.sort(Comparator.comparingInt((JsonObject p) -> -p.getAsJsonArray("likes").size()).thenComparing(FeedRoutes::newest));
            return page(covers(ps, me(r)), num(r, "pageNo", 1), num(r, "pageSize", 20));
        });
        on("community/topic/*/latest", r -> page(covers(sorted(p -> in(p, "topicIds", r.seg[2])), me(r)), num(r, "pageNo", 1), 20));
        on("community/stream/*/*/*", r -> {
            String uid = "follow".equals(r.seg[2]) ? str(r.user(), "user_id") : null;
            long id = Long.parseLong(r.seg[4]);
            boolean newer = "latest".equals(r.seg[3]);
            List<JsonObject> ps = sorted(p -> (uid == null || follows(uid, str(p, "userId")))
                    && (newer ? tid(p) > id : id == 0 || tid(p) <= id));
            return page(covers(ps, me(r)), num(r, "pageNo", 1), num(r, "pageSize", 10));
        });
        on("community/title/relatedRecommend", r -> {
            JsonObject post = post(r.q("titleId"));
            return page(covers(sorted(p -> p != post && shareTopic(p, post)), me(r)), 1, 20);
        });

        // a post: detail, like, collect, likers
        on("community/title/info", r -> {
            JsonObject p = post(r.q("titleId"));
            String me = me(r);
            JsonObject i = new JsonObject();
            i.addProperty("titleId", str(p, "titleId"));
            i.add("author", user(str(p, "userId")));
            i.addProperty("titleContent", str(p, "content"));
            i.add("pictures", p.get("pictures"));
            i.addProperty("coverSize", str(p, "coverSize"));
            i.addProperty("location", str(p, "location"));
            i.addProperty("publishTime", p.get("time").getAsLong());
            JsonArray ts = new JsonArray();
            for (JsonElement t : p.getAsJsonArray("topicIds")) ts.add(topic(find("topics", "topicId", t.getAsString()), me));
            i.add("topicDtoList", ts);
            i.addProperty("likeNum", p.getAsJsonArray("likes").size());
            i.addProperty("collectNum", p.getAsJsonArray("collects").size());
            i.addProperty("commentNum", rows("comments", c -> str(p, "titleId").equals(str(c, "titleId"))).size());
            i.addProperty("isLike", in(p, "likes", me));
            i.addProperty("isCollect", in(p, "collects", me));
            i.addProperty("isFollow", me != null && follows(me, str(p, "userId")));
            JsonArray likes = new JsonArray();
            for (JsonElement u : p.getAsJsonArray("likes")) likes.add(user(u.getAsString()));
            i.add("likes", likes);
            JsonObject d = new JsonObject();
            d.add("titleInfo", i);
            // the linked item while it is on sale, as TitleGoods (skuId: the listing's id in the seller's shop)
            for (JsonObject s : MallRoutes.sales(x -> str(x, "ownSkuId").equals(str(p, "ownSkuId")))) {
                JsonObject g = new JsonObject();
                g.addProperty("skuId", Long.parseLong(str(s, "userSaleId")));
                g.addProperty("spuName", str(s, "productName"));
                g.addProperty("skuName", String.join(" ", GSON.fromJson(s.get("skuList"), String[].class)));
                g.addProperty("pic", str(s, "pic"));
                d.add("titleGoods", g);
            }
            d.add("commentList", comments(str(p, "titleId"), "", me));
            return ok(d);
        });
        on("community/title/*/favorUserList", r -> {
            JsonArray l = new JsonArray();
            for (JsonElement u : post(r.seg[2]).getAsJsonArray("likes")) l.add(fan(u.getAsString(), me(r)));
            return page(l, num(r, "pageNo", 1), 20);
        });
        on("community/title/*/*", r -> {
            String a = r.seg[3], field = a.matches("(un|)[fF]avor") ? "likes" : a.matches("(un|)[cC]ollect") ? "collects" : null;
            if (field == null) throw fail(404, "no such api: " + r.path);
            toggle(post(r.seg[2]), field, str(r.user(), "user_id"), !a.startsWith("un"));
            return ok(new JsonObject());
        });

        // comments and replies
        on("community/comment/commentList", r -> ok(comments(r.q("titleId"), r.q("commentId"), me(r))));
        on("community/comment/commentReplayList", r -> ok(replies(r.q("commentId"), r.q("replayId"), me(r))));
        on("community/comment/reply", r -> {
            JsonObject u = r.user();
            String type = r.q("idType"), id = r.q("id");
            if (!has(r.q("content"))) throw fail(400, "评论内容不能为空");
            JsonObject c = new JsonObject();
            c.addProperty("commentId", String.valueOf(next("comments", "commentId", 200)));
            if ("title".equals(type)) {
                c.addProperty("titleId", str(post(id), "titleId"));
                c.addProperty("parentId", "");
            } else {
                JsonObject to = comment(id);
                boolean top = "comment".equals(type);
                c.addProperty("titleId", str(to, "titleId"));
                c.addProperty("parentId", top ? id : str(to, "parentId"));
                if (!top) c.addProperty("toUserId", str(to, "userId"));
            }
            c.addProperty("userId", str(u, "user_id"));
            c.addProperty("body", r.q("content"));
            c.addProperty("time", System.currentTimeMillis());
            c.add("likes", new JsonArray());
            arr("comments").add(c);
            return ok(commentOut(c, str(u, "user_id"), false));
        });
        on("community/comment/delete", r -> {
            String me = str(r.user(), "user_id"), id = r.q("id");
            JsonObject o = "title".equals(r.q("idType")) ? post(id) : comment(id);
            if (!me.equals(str(o, "userId"))) throw fail(403, "只能删除自己的内容");
            String key = "title".equals(r.q("idType")) ? "titleId" : "parentId";
            arr("posts").remove(o);
            arr("comments").remove(o);
            for (JsonObject c : rows("comments", c -> id.equals(str(c, key)))) arr("comments").remove(c);
            return ok("删除成功");
        });
        on("community/comment/report", r -> {
            JsonObject rep = new JsonObject();
            rep.addProperty("userId", str(r.user(), "user_id"));
            rep.addProperty("id", r.q("id"));
            rep.addProperty("idType", r.q("idType"));
            arr("reports").add(rep);
            return ok(new JsonObject());
        });
        Route likeComment = r -> {
            String a = r.seg[r.seg.length - 1];
            toggle(comment(r.seg[r.seg.length - 2]), "likes", str(r.user(), "user_id"), !a.startsWith("un"));
            return ok(new JsonObject());
        };
        on("community/comment/replay/*/*", likeComment);
        on("community/comment/*/*", likeComment);

        // topics
        on("community/topic/*/info", r -> ok(topic(topicRow(r.seg[2]), me(r))));
        on("community/topic/*/*", r -> {
            toggle(topicRow(r.seg[2]), "followers", str(r.user(), "user_id"), "follow".equals(r.seg[3]));
            return ok(new JsonObject());
        });

        // users: relation, home page numbers and lists
        on("community/userRelation/*/*", r -> {
            String me = str(r.user(), "user_id"), to = r.seg[2];
            if (user(to) == null) throw fail(404, "用户不存在");
            if (me.equals(to)) throw fail(400, "不能关注自己");
            boolean on = "follow".equals(r.seg[3]);
            if (on && !follows(me, to)) {
                JsonObject f = new JsonObject();
                f.addProperty("from", me);
                f.addProperty("to", to);
                f.addProperty("time", System.currentTimeMillis());
                arr("follows").add(f);
            }
            if (!on) for (JsonObject f : rows("follows", f -> me.equals(str(f, "from")) && to.equals(str(f, "to")))) arr("follows").remove(f);
            JsonObject s = new JsonObject();
            s.addProperty("followState", state(me, to));
            return ok(s);
        });
        on("community/userCenter/*/*", r -> {
            String uid = r.seg[2], me = me(r);
            if (ApiServer.user(uid) == null) throw fail(404, "用户不存在");
            List<JsonObject> mine = sorted(p -> uid.equals(str(p, "userId")));
            switch (r.seg[3]) {
                case "relationNum":
                    JsonObject d = new JsonObject();
                    JsonObject u = user(uid);
                    for (String k : new String[]{"background", "birthday"}) u.addProperty(k, str(ApiServer.user(uid), k));
                    d.add("userInfo", u);
                    int favored = 0;
                    for (JsonObject p : mine) favored += p.getAsJsonArray("likes").size();
                    d.addProperty("contentNum", String.valueOf(mine.size()));
                    d.addProperty("contentFavorNum", String.valueOf(favored));
                    d.addProperty("favorContentNum", String.valueOf(sorted(p -> in(p, "likes", uid)).size()));
                    d.addProperty("collectContentNum", String.valueOf(sorted(p -> in(p, "collects", uid)).size()));
                    d.addProperty("followNum", String.valueOf(rows("follows", f -> uid.equals(str(f, "from"))).size()));
                    d.addProperty("fansNum", String.valueOf(rows("follows", f -> uid.equals(str(f, "to"))).size()));
                    d.addProperty("followStatus", me == null ? 0 : state(me, uid));
                    return ok(d);
                case "contentList":
                    return page(homeItems(mine, me), num(r, "pageNo", 1), num(r, "pageSize", 20));
                case "favorContentList":
                    return page(homeItems(sorted(p -> in(p, "likes", uid)), me), num(r, "pageNo", 1), num(r, "pageSize", 20));
                case "collectContentList":
                    return page(homeItems(sorted(p -> in(p, "collects", uid)), me), num(r, "pageNo", 1), num(r, "pageSize", 20));
                case "topicFollowList":
                    JsonArray ts = new JsonArray();
                    for (JsonObject t : rows("topics", t -> in(t, "followers", uid))) {
                        JsonObject o = topic(t, me);
                        o.addProperty("topicPicture", str(t, "topicPic"));
                        ts.add(o);
                    }
                    return page(ts, num(r, "pageNo", 1), 20);
                default:
                    boolean fans = "userFansList".equals(r.seg[3]);
                    JsonArray l = new JsonArray();
                    for (JsonObject f : rows("follows", f -> uid.equals(str(f, fans ? "to" : "from")))) l.add(fan(str(f, fans ? "from" : "to"), me));
                    return page(l, num(r, "pageNo", 1), 20);
            }
        });
    }

    /** The signed-in user's id, or null for a guest. */
    static String me(Req r) {
        return has(r.sid) ? uidOf(r.sid) : null;
    }

    static int num(Req r, String name, int def) {
        return has(r.q(name)) ? Integer.parseInt(r.q(name)) : def;
    }

    static List<JsonObject> rows(String table, Predicate<JsonObject> keep) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(table)) if (keep.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    static long tid(JsonObject p) {
        return Long.parseLong(str(p, "titleId"));
    }

    static int newest(JsonObject a, JsonObject b) {
        return Long.compare(tid(b), tid(a));
    }

    /** Posts that pass, newest first. */
    static List<JsonObject> sorted(Predicate<JsonObject> keep) {
        List<JsonObject> l = rows("posts", keep);
        l.sort(FeedRoutes::newest);
        return l;
    }

    static boolean in(JsonObject o, String field, String value) {
        return value != null && o.has(field) && o.getAsJsonArray(field).contains(new JsonPrimitive(value));
    }

    static void toggle(JsonObject o, String field, String uid, boolean on) {
        if (!o.has(field)) o.add(field, new JsonArray());
        JsonArray a = o.getAsJsonArray(field);
        a.remove(new JsonPrimitive(uid));
        if (on) a.add(uid);
        // when each uid was added: o[field + "At"][uid]
        if (!o.has(field + "At")) o.add(field + "At", new JsonObject());
        if (on) o.getAsJsonObject(field + "At").addProperty(uid, System.currentTimeMillis());
    }

    static long next(String table, String field, long min) {
        for (JsonElement e : arr(table)) min = Math.max(min, Long.parseLong(str(e.getAsJsonObject(), field)));
        return min + 1;
    }

    static JsonObject page(JsonArray all, int no, int size) {
        JsonArray l = new JsonArray();
        for (int i = (no - 1) * size; i >= 0 && i < all.size() && i < no * size; i++) l.add(all.get(i));
        JsonObject w = new JsonObject();
        w.add("list", l);
        w.addProperty("hasNextPage", all.size() > no * size);
        w.addProperty("total", all.size());
        return ok(w);
    }

    static JsonObject post(String id) {
        JsonObject p = find("posts", "titleId", id);
        if (p == null) throw fail(1001, "文章已被删除");
        return p;
    }

    static JsonObject comment(String id) {
        JsonObject c = find("comments", "commentId", id);
        if (c == null) throw fail(404, "评论已被删除");
        return c;
    }

    static JsonObject topicRow(String id) {
        JsonObject t = find("topics", "topicId", id);
        if (t == null) throw fail(404, "话题不存在");
        return t;
    }

    static boolean follows(String from, String to) {
        return !rows("follows", f -> from.equals(str(f, "from")) && to.equals(str(f, "to"))).isEmpty();
    }

    /** 0 not following, 1 following, 2 following each other. */
    static int state(String me, String to) {
        return !follows(me, to) ? 0 : follows(to, me) ? 2 : 1;
    }

    static boolean shareTopic(JsonObject a, JsonObject b) {
        for (JsonElement t : b.getAsJsonArray("topicIds")) if (in(a, "topicIds", t.getAsString())) return true;
        return false;
    }

    static JsonObject user(String uid) {
        JsonObject u = ApiServer.user(uid);
        if (u == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("userId", uid);
        o.addProperty("userNick", str(u, "nick"));
        o.addProperty("userAvatar", str(u, "avatar"));
        o.addProperty("signature", str(u, "signature"));
        o.addProperty("sex", "male".equals(str(u, "sex")) ? 1 : 0);
        return o;
    }

    static JsonObject topic(JsonObject t, String me) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"topicId", "topicName", "topicPic", "topicDesc"}) o.add(k, t.get(k));
        o.addProperty("contentNum", rows("posts", p -> in(p, "topicIds", str(t, "topicId"))).size());
        o.addProperty("followStates", in(t, "followers", me) ? 1 : 0);
        return o;
    }

    static JsonArray covers(List<JsonObject> ps, String me) {
        JsonArray l = new JsonArray();
        for (JsonObject p : ps) {
            JsonObject u = user(str(p, "userId")), c = new JsonObject();
            c.addProperty("id", tid(p));
            c.addProperty("titleId", tid(p));
            c.addProperty("cover", p.getAsJsonArray("pictures").get(0).getAsString());
            c.addProperty("coverSize", str(p, "coverSize"));
            c.addProperty("titleHead", str(p, "content"));
            c.addProperty("favor", in(p, "likes", me));
            c.addProperty("favorNum", p.getAsJsonArray("likes").size());
            c.addProperty("userId", Long.parseLong(str(p, "userId")));
            c.addProperty("userNick", str(u, "userNick"));
            c.addProperty("userAvatar", str(u, "userAvatar"));
            l.add(c);
        }
        return l;
    }

    static JsonArray homeItems(List<JsonObject> ps, String me) {
        JsonArray l = covers(ps, me);
        for (int i = 0; i < l.size(); i++) {
            JsonObject c = l.get(i).getAsJsonObject(), p = ps.get(i);
            c.addProperty("titleId", str(p, "titleId"));
            c.addProperty("userId", str(p, "userId"));
            c.addProperty("collectNum", p.getAsJsonArray("collects").size());
            c.addProperty("commentNum", rows("comments", x -> str(p, "titleId").equals(str(x, "titleId"))).size());
        }
        return l;
    }

    static JsonObject fan(String uid, String me) {
        JsonObject o = user(uid);
        o.addProperty("contentNum", rows("posts", p -> uid.equals(str(p, "userId"))).size());
        o.addProperty("followStates", me == null ? 0 : me.equals(uid) ? -1 : state(me, uid));
        return o;
    }

    static JsonObject commentOut(JsonObject c, String me, boolean more) {
        JsonObject o = new JsonObject();
        o.addProperty("commentId", str(c, "commentId"));
        o.add("commentUser", user(str(c, "userId")));
        o.addProperty("commentBody", str(c, "body"));
        String to = str(c, "toUserId");
        o.addProperty("toUserId", has(to) ? Long.parseLong(to) : 0);
        if (has(to)) o.addProperty("toUserNickName", str(ApiServer.user(to), "nick"));
        o.addProperty("likeNum", c.getAsJsonArray("likes").size());
        o.addProperty("isLike", in(c, "likes", me));
        o.addProperty("time", c.get("time").getAsLong());
        o.addProperty("more", more);
        return o;
    }

    /** A post's comments after the cursor, newest first, 10 a page; each with its first 2 replies. The last one tells whether more follow. */
    static JsonArray comments(String titleId, String after, String me) {
        List<JsonObject> all = rows("comments", c -> titleId.equals(str(c, "titleId")) && !has(str(c, "parentId"))
                && (!has(after) || Long.parseLong(str(c, "commentId")) < Long.parseLong(after)));
        all.sort(Comparator.comparingLong(c -> -Long.parseLong(str(c, "commentId"))));
        JsonArray l = new JsonArray();
        for (int i = 0; i < all.size() && i < 10; i++) {
            JsonObject o = commentOut(all.get(i), me, i == 9 && all.size() > 10);
            o.add("replyList", replies(str(all.get(i), "commentId"), "", me));
            l.add(o);
        }
        return l;
    }

    /** A comment's replies after the cursor, oldest first, 10 a page; the first one tells whether more follow. */
    static JsonArray replies(String commentId, String after, String me) {
        List<JsonObject> all = rows("comments", c -> commentId.equals(str(c, "parentId"))
                && (!has(after) || Long.parseLong(str(c, "commentId")) > Long.parseLong(after)));
        all.sort(Comparator.comparingLong(c -> Long.parseLong(str(c, "commentId"))));
        JsonArray l = new JsonArray();
        int size = has(after) ? 10 : 2;
        for (int i = 0; i < all.size() && i < size; i++) l.add(commentOut(all.get(i), me, i == 0 && all.size() > size));
        return l;
    }
}
