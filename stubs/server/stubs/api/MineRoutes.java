// Stand-in API server's routes for the own profile, sign-out, third-party binding, addresses and coupons (not served).
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static stubs.api.ApiServer.*;
import static stubs.api.FeedRoutes.*;

final class MineRoutes {
    /** updateType: 0 avatar, 1 nick, 2 sex (0 female, 1 male), 3 birthday, 4 signature, 5 background. */
    private static final String[] PROFILE = {"avatar", "nick", "sex", "birthday", "signature", "background"};

    static void install() {
        on("business/user/updateUserInfo", r -> {
            JsonObject u = r.user();
            int type = num(r, "updateType", -1);
            String v = r.q("updateValue");
            if (type < 0 || type >= PROFILE.length) throw fail(400, "updateType must be 0-5");
            if (!has(v) || v.trim().isEmpty()) throw fail(400, "内容不能为空");
            if (type == 2 && !v.matches("[01]")) throw fail(400, "sex must be 0 or 1");
            u.addProperty(PROFILE[type], type == 2 ? (v.equals("1") ? "male" : "female") : v);
            return ok(new JsonObject());
        });
        on("business/user/logout", r -> {
            r.user().remove("sid");
            return ok(new JsonObject());
        });
        on("business/user/bindThirdAccount", r -> {
            JsonObject u = r.user();
            String type = third(r), token = r.q("thirdToken");
            if (!has(token)) throw fail(400, "thirdToken is needed");
            JsonObject other = find("users", type, token);
            if (other != null && other != u) throw fail(316, "该账号已绑定其他用户");
            u.addProperty(type, token);
            return ok(new JsonObject());
        });
        on("business/user/unBindThirdAccount", r -> {
            if (r.user().remove(third(r)) == null) throw fail(317, "未绑定该账号");
            return ok(new JsonObject());
        });

        // addresses: the default one first
        on("business/user/userAddressList", r -> {
            String me = str(r.user(), "user_id");
            JsonArray l = new JsonArray();
            for (JsonObject a : addresses(me)) if (a.get("isDefault").getAsInt() == 1) l.add(a);
            for (JsonObject a : addresses(me)) if (a.get("isDefault").getAsInt() != 1) l.add(a);
            return ok(l);
        });
        on("business/user/userDefaultAddress", r -> {
            for (JsonObject a : addresses(str(r.user(), "user_id"))) if (a.get("isDefault").getAsInt() == 1) return ok(a);
            return err(200, "没有默认地址");
        });
        on("business/user/updateUserAddress", r -> {
            String me = str(r.user(), "user_id"), id = r.q("addressId");
            if (!has(r.q("toname")) || !has(r.q("addr")) || !has(r.q("province"))) throw fail(400, "请填写完整的收货信息");
            if (r.q("phone") == null || !r.q("phone").matches("1\\d{10}")) throw fail(400, "请输入正确的手机号码");
            List<JsonObject> mine = addresses(me);
            JsonObject a = has(id) ? address(me, id) : new JsonObject();
            if (!has(id)) {
                a.addProperty("addressId", String.valueOf(next("addresses", "addressId", 800)));
                a.addProperty("userId", me);
                arr("addresses").add(a);
            }
            boolean def = "1".equals(r.q("isDefault")) || mine.size() == (has(id) ? 1 : 0);
            if (def) for (JsonObject o : mine) o.addProperty("isDefault", 0);
            a.addProperty("name", r.q("toname"));
            a.addProperty("phone", r.q("phone"));
            a.addProperty("address", r.q("addr"));
            for (String k : new String[]{"province", "city", "area", "town", "areaId"}) a.addProperty(k, r.q(k));
            a.addProperty("isDefault", def ? 1 : 0);
            return ok(new JsonObject());
        });
        on("business/user/delUserAddress", r -> {
            String me = str(r.user(), "user_id");
            JsonObject a = address(me, r.q("addressId"));
            arr("addresses").remove(a);
            List<JsonObject> rest = addresses(me);
            if (a.get("isDefault").getAsInt() == 1 && !rest.isEmpty()) rest.get(0).addProperty("isDefault", 1);
            return ok(new JsonObject());
        });

        // coupons by state: type 0 unused, 1 used, 2 expired
        on("economy/coupon/userCoupons", r -> {
            String me = str(r.user(), "user_id"), type = r.q("type");
            int no = num(r, "pageNo", 1), size = num(r, "pageSize", 20);
            long now = System.currentTimeMillis();
            List<JsonObject> all = rows("coupons", c -> me.equals(str(c, "userId"))
                    && String.valueOf(c.has("useTime") ? 1 : c.get("endTime").getAsLong() < now ? 2 : 0).equals(type));
            JsonArray l = new JsonArray();
            for (int i = (no - 1) * size; i >= 0 && i < all.size() && i < no * size; i++) l.add(all.get(i));
            JsonObject d = new JsonObject();
            d.add("coupons", l);
            d.addProperty("more", all.size() > no * size);
            return ok(d);
        });
    }

    static String third(Req r) {
        String t = r.q("thirdType");
        if (!"weChat".equals(t) && !"qq".equals(t)) throw fail(400, "thirdType must be weChat or qq");
        return t;
    }

    static List<JsonObject> addresses(String uid) {
        return rows("addresses", a -> uid.equals(str(a, "userId")));
    }

    static JsonObject address(String uid, String id) {
        JsonObject a = find("addresses", "addressId", id);
        if (a == null || !uid.equals(str(a, "userId"))) throw fail(404, "地址不存在");
        return a;
    }
}
