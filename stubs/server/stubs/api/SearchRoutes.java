// Stand-in API server's routes for search, daily sign-in and invites (not served).
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;

import static stubs.api.ApiServer.*;
import static stubs.api.FeedRoutes.*;

final class SearchRoutes {
    static void install() {
        // topic and user search; an empty keyword finds nothing
        on("es/search/hotWord", r -> ok(arr("hotWords")));
        on("es/search/topic", r -> {
            String kw = kw(r), me = me(r);
            JsonArray l = new JsonArray();
            for (JsonObject t : rows("topics", t -> kw != null && str(t, "topicName").contains(kw))) {
                JsonObject o = topic(t, me);
                o.add("topicPicture", o.remove("topicPic"));
                l.add(o);
            }
            return page(l, num(r, "pageNo", 1), num(r, "pageSize", 10));
        });
        on("es/search/user", r -> {
            String kw = kw(r), me = me(r);
            JsonArray l = new JsonArray();
            for (JsonObject u : rows("users", u -> kw != null && has(str(u, "nick")) && str(u, "nick").contains(kw))) {
                l.add(fan(str(u, "user_id"), me));
            }
            return page(l, num(r, "pageNo", 1), num(r, "pageSize", 10));
        });
        // the older search: hot words, series names, and posts as its "rooms"
        on("business/search/hotWords", r -> {
            JsonObject o = new JsonObject();
            o.add("hotWords", arr("hotWords"));
            return ok(o);
        });
        on("business/search/querySeries", r -> {
            String name = r.q("name");
            JsonArray l = new JsonArray();
            for (JsonObject c : rows("marketCategories", c -> has(str(c, "pid")) && has(name) && str(c, "name").contains(name))) {
                l.add(str(c, "name"));
            }
            JsonObject o = new JsonObject();
            o.add("nameList", l);
            return ok(o);
        });
        on("business/search/searchRoomInfo", r -> {
            String name = r.q("searchName");
            JsonArray l = covers(sorted(p -> has(name) && str(p, "content").contains(name)), me(r));
            JsonObject o = new JsonObject();
            o.add("rooms", l);
            o.addProperty("num", l.size());
            return ok(o);
        });

        // daily sign-in: once a day per user and per device; the streak earns the awards of its 30-day cycle
        on("business/sign/initSignPage", r -> {
            String me = str(r.user(), "user_id");
            LocalDate today = LocalDate.now(), month = today.withDayOfMonth(1).minusMonths("1".equals(r.q("isLastMonth")) ? 1 : 0);
            JsonArray days = new JsonArray();
            for (int d = 0; d < month.lengthOfMonth(); d++) if (signed(me, null, month.plusDays(d))) days.add(month.plusDays(d).toString());
            JsonObject o = new JsonObject();
            o.addProperty("signed", signed(me, null, today) ? "1" : "0");
            o.addProperty("continueDay", streak(me, today));
            o.add("userSignTime", days);
            o.add("extAwards", arr("signAwards"));
            return ok(o);
        });
        on("business/sign/signIn", r -> {
            String me = str(r.user(), "user_id"), uuid = r.q("uuid");
            LocalDate today = LocalDate.now();
            if (!has(uuid)) throw fail(400, "缺少设备号");
            if (signed(me, null, today) || signed(null, uuid, today)) throw fail(2002, "今天已经签到过了");
            JsonObject s = new JsonObject();
            s.addProperty("userId", me);
            s.addProperty("uuid", uuid);
            s.addProperty("date", today.toString());
            arr("signs").add(s);
            int n = streak(me, today);
            JsonObject o = new JsonObject(), award = db.getAsJsonObject("signDaily");
            o.add("award", award);
            coupon(me, award);
            for (JsonElement e : arr("signAwards")) {
                if (e.getAsJsonObject().get("day").getAsInt() == (n - 1) % 30 + 1) {
                    o.add("extAward", e);
                    coupon(me, e.getAsJsonObject());
                }
            }
            o.addProperty("continueDay", n);
            o.addProperty("nowYmd", today.toString());
            return ok(o);
        });

        // invites: the friends who signed up through my link (signed-up time in seconds), 20 a page
        on("business/user/myInviteInfo", r -> {
            String me = str(r.user(), "user_id");
            List<JsonObject> all = rows("invites", v -> me.equals(str(v, "from")));
            int no = num(r, "pageNo", 1);
            JsonArray l = new JsonArray();
            for (int i = (no - 1) * 20; i >= 0 && i < all.size() && i < no * 20; i++) {
                JsonObject f = new JsonObject(), u = ApiServer.user(str(all.get(i), "to"));
                f.addProperty("invitedNick", str(u, "nick"));
                f.addProperty("invitedAvatar", str(u, "avatar"));
                f.add("invitedRegTime", all.get(i).get("time"));
                l.add(f);
            }
            JsonObject o = new JsonObject();
            o.addProperty("inviteUrl", r.base + "h5/invite.html");
            o.add("couponInfo", db.get("inviteCoupon"));
            o.add("inviteList", l);
            return ok(o);
        });
    }

    private static String kw(Req r) {
        String k = r.q("keyword");
        return has(k) && !k.trim().isEmpty() ? k.trim() : null;
    }

    /** Whether the user (or, with uid null, the device) signed on that day. */
    private static boolean signed(String uid, String uuid, LocalDate day) {
        return !rows("signs", s -> day.toString().equals(str(s, "date"))
                && (uid == null || uid.equals(str(s, "userId"))) && (uuid == null || uuid.equals(str(s, "uuid")))).isEmpty();
    }

    /** Days signed in a row up to today, or up to yesterday while today is not signed yet. */
    private static int streak(String uid, LocalDate today) {
        LocalDate d = signed(uid, null, today) ? today : today.minusDays(1);
        int n = 0;
        while (signed(uid, null, d.minusDays(n))) n++;
        return n;
    }

    /** An award (amounts in cents) becomes a coupon of the user. */
    private static void coupon(String uid, JsonObject award) {
        JsonObject c = new JsonObject();
        c.addProperty("couponId", String.valueOf(next("coupons", "couponId", 900)));
        c.addProperty("userId", uid);
        c.addProperty("couponName", "签到券");
        c.addProperty("condition", award.get("condition").getAsInt() / 100);
        c.addProperty("desc", "签到奖励");
        c.addProperty("extra", String.valueOf(award.get("extra").getAsInt() / 100));
        c.addProperty("startTime", System.currentTimeMillis());
        c.addProperty("endTime", System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        arr("coupons").add(c);
    }
}
