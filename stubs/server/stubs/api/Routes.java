// Stand-in API server's route table (not served): one line or block per endpoint, grouped by job; "*" matches one path segment.
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

import static stubs.api.ApiServer.*;

final class Routes {
    private static final Random RND = new Random();

    static void install() {
        // start: addresses, version, splash, activation
        on("distributor/api/query", r -> {
            JsonObject info = new JsonObject();
            info.addProperty("imHost", r.host);
            info.addProperty("imPort", imPort);
            info.addProperty("domain", r.base);
            info.addProperty("phpApi", r.base);
            info.addProperty("downloadUrl", r.base + "img/");
            info.addProperty("wap", r.base + "h5/");
            JsonObject v = db.getAsJsonObject("version").deepCopy();
            String apk = str(v, "downloadAddr");
            if (has(apk) && !apk.startsWith("http")) v.addProperty("downloadAddr", r.base + "img/" + apk);
            JsonObject d = new JsonObject();
            d.add("infoMap", info);
            d.add("versionInfo", v);
            return ok(d);
        });
        on("business/sys/coverList", r -> ok(db.get("covers")));
        on("activate/index", r -> {
            boolean done = has(r.q("imei")) && has(r.q("key"))
                    && MediaRoutes.hex("MD5", MediaRoutes.hex("MD5", r.q("imei") + MediaRoutes.SECRET) + r.q("key")).equals(r.q("sign"));
            if (done && find("activated", "imei", r.q("imei")) == null) {
                JsonObject a = new JsonObject();
                a.addProperty("imei", r.q("imei"));
                a.addProperty("downfrom", r.q("downfrom"));
                arr("activated").add(a);
            }
            return err(done ? 1 : 0, done ? "success" : "imei, key and a matching sign are needed");
        });

        // sign-in
        on("business/sys/sendPhoneSms", r -> {
            String phone = r.q("phone");
            if (phone == null || !phone.matches("1\\d{10}")) throw fail(5001, "请输入正确的手机号码");
            String code = String.format("%04d", RND.nextInt(10000));
            smsCodes.put(phone, code);
            System.out.println("[api] sms code for " + phone + " (" + r.q("type") + "): " + code);
            return ok(null);
        });
        on("business/user/login", r -> {
            String type = r.q("loginType"), token = r.q("loginToken");
            JsonObject u;
            if ("phone".equals(type)) {
                checkCode(token, r.q("verifyCode"));
                u = find("users", "phone", token);
                if (u == null) u = newUser(token, r);
                String third = r.q("thirdType");
                if (("weChat".equals(third) || "qq".equals(third)) && has(r.q("thirdToken"))) u.addProperty(third, r.q("thirdToken"));
            } else if ("weChat".equals(type) || "qq".equals(type)) {
                u = find("users", type, token);
                if (u == null) throw fail(314, "请绑定手机号");
            } else if ("sysToken".equals(type)) {
                u = find("users", "token", token);
                if (u == null) throw fail(303, "登录失效,请重新登录");
            } else if ("aurora".equals(type)) {
                JsonElement phone = db.getAsJsonObject("auroraTokens").get(has(token) ? token : "");
                if (phone == null) throw fail(5003, "一键登录失败,请使用验证码登录");
                u = find("users", "phone", phone.getAsString());
                if (u == null) u = newUser(phone.getAsString(), r);
            } else {
                throw fail(400, "unknown loginType " + type);
            }
            return ok(signIn(u));
        });
        on("business/user/bindPhone", r -> {
            JsonObject u = r.user();
            String phone = r.q("phone");
            checkCode(phone, r.q("verifyCode"));
            JsonObject other = find("users", "phone", phone);
            if (other != null && other != u) throw fail(315, "该手机号已绑定其他账号");
            u.addProperty("phone", phone);
            return ok(new JsonObject());
        });
        // WeChat's sign-in web service (setting wechat.api.url), its own reply shape: a seeded code, used once,
        // gives an access token for its openid, and that token the openid's user
        on("sns/oauth2/access_token", r -> {
            JsonElement openid = has(r.q("code")) ? db.getAsJsonObject("wechatCodes").remove(r.q("code")) : null;
            // Here appid and secret only need to be present, whereas WeChat's service rejects an
            // unknown appid or a wrong secret with its own errcode.
            if (openid == null || !has(r.q("appid")) || !has(r.q("secret"))) return wxErr(40029, "invalid code");
            // WeChat's reply also carries a refresh_token, which this stub leaves out, so no
            // refresh can follow from it.
            JsonObject t = new JsonObject();
            t.addProperty("access_token", "wx-at-" + UUID.randomUUID());
            t.addProperty("expires_in", 7200);
            t.add("openid", openid);
            t.addProperty("scope", "snsapi_userinfo");
            arr("wechatTokens").add(t);
            return t;
        });
        on("sns/userinfo", r -> {
            JsonObject t = find("wechatTokens", "access_token", r.q("access_token"));
            if (t == null || !str(t, "openid").equals(r.q("openid"))) return wxErr(40001, "invalid credential");
            return find("wechatUsers", "openid", r.q("openid"));
        });

        // IM
        on("business/message/offline", r -> {
            String uid = str(r.user(), "user_id");
            Object q = offline == null ? null : offline.apply(uid);
            if (q != null) return ok(q);
            JsonObject none = new JsonObject();
            none.add("sysMsgList", new JsonArray());
            none.add("userOfflineMsgList", new JsonArray());
            return ok(none);
        });
        FeedRoutes.install();
        PublishRoutes.install();
        MineRoutes.install();
        WalletRoutes.install();
        SearchRoutes.install();
        ToyRoutes.install();
        MessageRoutes.install();
        MallRoutes.install();
        OrderRoutes.install();
        ServiceRoutes.install();
        MediaRoutes.install();
    }

    static JsonObject wxErr(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", msg);
        return o;
    }

    /** A wrong or missing SMS code answers 5002; a right one is used up. */
    static void checkCode(String phone, String code) {
        if (phone == null || !has(code) || !code.equals(smsCodes.get(phone))) throw fail(5002, "验证码错误");
        smsCodes.remove(phone);
    }

    static JsonObject newUser(String phone, Req r) {
        long id = 10000;
        for (JsonElement e : arr("users")) id = Math.max(id, e.getAsJsonObject().get("user_id").getAsLong());
        JsonObject u = new JsonObject();
        u.addProperty("user_id", String.valueOf(id + 1));
        u.addProperty("phone", phone);
        u.addProperty("nick", has(r.q("nickName")) ? r.q("nickName") : "");
        u.addProperty("avatar", r.q("avatar"));
        u.addProperty("sex", r.q("sex"));
        arr("users").add(u);
        return u;
    }

    /** A new session id for the user (the old one stops working), and the account data login answers with. */
    static JsonObject signIn(JsonObject u) {
        u.addProperty("sid", UUID.randomUUID().toString());
        if (!u.has("token")) u.addProperty("token", UUID.randomUUID().toString());
        JsonObject d = new JsonObject();
        for (String k : new String[]{"sid", "token", "user_id", "nick", "avatar", "phone", "signature", "isvip"}) {
            if (u.has(k)) d.add(k, u.get(k));
        }
        d.addProperty("isBindingWeChat", u.has("weChat"));
        d.addProperty("isBindingQQ", u.has("qq"));
        d.addProperty("isPayPassword", u.has("payPassword"));
        d.addProperty("currentTime", System.currentTimeMillis());
        return d;
    }
}
