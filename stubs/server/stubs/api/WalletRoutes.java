// Stand-in API server's routes for the wallet: balance, bills, pay password, Alipay binding and withdrawal (not served).
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import static stubs.api.ApiServer.*;
import static stubs.api.FeedRoutes.*;

/**
 * The pay password lives on the user row ("payPassword", "payErrors"); five wrong entries lock it until it is
 * reset by SMS. An Alipay account is bound only by a test writing the user's "aliAuth" {userPayAuthId, thirdNick}.
 */
final class WalletRoutes {
    static void install() {
        on("economy/wallet/userWallet", r -> {
            JsonObject u = r.user(), w = wallet(u), d = new JsonObject();
            d.addProperty("balance", str(w, "balance"));
            d.addProperty("freeze", str(w, "freeze"));
            d.addProperty("isPayPassword", u.has("payPassword") ? "1" : "0");
            JsonArray l = new JsonArray();
            if (u.has("aliAuth")) l.add(u.get("aliAuth"));
            d.add("buildPayThirdList", l);
            return ok(d);
        });
        on("economy/wallet/userBillList", r -> {
            JsonArray l = new JsonArray();
            for (JsonObject b : bills(str(r.user(), "user_id"))) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "amount", "desc", "typeName", "typeId"}) o.add(k, b.get(k));
                o.addProperty("createTime", time(b));
                l.add(o);
            }
            return page(l, num(r, "pageNo", 1), 20);
        });
        on("economy/wallet/userBillInfo", r -> {
            JsonObject b = find("bills", "id", r.q("billId"));
            if (b == null || !str(r.user(), "user_id").equals(str(b, "userId"))) throw fail(404, "账单不存在");
            JsonObject d = b.deepCopy();
            d.remove("userId");
            d.addProperty("createTime", time(b));
            if (b.has("thirdNick")) {
                JsonObject a = new JsonObject();
                a.add("thirdNick", b.get("thirdNick"));
                d.add("account", a);
            }
            return ok(d);
        });

        // pay password: {payPassWord, newPayPassWord}; a right old one without a new one answers 319
        on("economy/wallet/settingPayPassWord", r -> {
            JsonObject u = r.user(), in = JsonParser.parseString(r.body).getAsJsonObject();
            String old = str(in, "payPassWord"), pw = str(in, "newPayPassWord");
            if (u.has("payPassword")) {
                checkPayPassword(u, old);
                if (!has(pw)) throw fail(319, "请输入新的支付密码");
            }
            setPayPassword(u, pw);
            return ok(new JsonObject());
        });
        // forgotten pay password: the SMS code gives an updateCode (answer 800), which then sets the new one
        on("economy/wallet/updatePayPassWord", r -> {
            JsonObject u = r.user(), in = JsonParser.parseString(r.body).getAsJsonObject();
            if (has(str(in, "verifyCode"))) {
                Routes.checkCode(str(u, "phone"), str(in, "verifyCode"));
                u.addProperty("payUpdateCode", UUID.randomUUID().toString());
                JsonObject o = ok(new JsonObject());
                o.addProperty("code", 800);
                o.getAsJsonObject("data").add("updateCode", u.get("payUpdateCode"));
                return o;
            }
            String code = str(in, "updateCode");
            if (!has(code) || !code.equals(str(u, "payUpdateCode"))) throw fail(320, "验证已失效,请重新获取验证码");
            setPayPassword(u, str(in, "newPayPassWord"));
            u.remove("payUpdateCode");
            return ok(new JsonObject());
        });

        on("economy/userAuth/aliPayAuthInfo", r -> {
            String me = str(r.user(), "user_id");
            if (!me.equals(r.q("targetId"))) throw fail(400, "targetId must be the signed-in user");
            // Apart from target_id, this auth string is fixed and carries no sign_type or sign,
            // unlike the auth info that Alipay's SDK login flow expects from a real server, which
            // must be signed.
            return ok("apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get&app_id=2021000000000000"
                    + "&biz_type=openservice&product_id=APP_FAST_LOGIN&scope=kuaijie&auth_type=AUTHACCOUNT&target_id=" + me);
        });
        // no auth code is ever valid here: Alipay's stand-in never authorises
        on("economy/userAuth/aliPaySystemOauth", r -> {
            r.user();
            throw fail(330, "支付宝授权失败");
        });
        on("economy/wallet/userWithdraw", r -> {
            JsonObject u = r.user(), w = wallet(u), ali = u.getAsJsonObject("aliAuth");
            if (ali == null || !str(ali, "userPayAuthId").equals(r.q("userPayAuthId"))) throw fail(324, "请先绑定支付宝账号");
            if (!u.has("payPassword")) throw fail(321, "请先设置支付密码");
            checkPayPassword(u, r.q("payPassWord"));
            BigDecimal amount, balance = new BigDecimal(str(w, "balance"));
            try {
                amount = new BigDecimal(r.q("amount")).setScale(2, RoundingMode.DOWN);
            } catch (RuntimeException e) {
                throw fail(400, "提现金额不正确");
            }
            if (amount.signum() <= 0) throw fail(325, "提现金额不可小于0.01");
            if (amount.compareTo(balance) > 0) throw fail(325, "提现金额超过余额");
            w.addProperty("balance", balance.subtract(amount).toPlainString());
            long now = System.currentTimeMillis();
            String when = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now));
            JsonObject b = new JsonObject();
            b.addProperty("id", String.valueOf(next("bills", "id", 700)));
            b.addProperty("userId", str(u, "user_id"));
            b.addProperty("typeId", 1);
            b.addProperty("typeName", "提现");
            b.addProperty("desc", "提现到支付宝");
            b.addProperty("amount", "-" + amount.toPlainString());
            b.addProperty("time", now);
            b.add("balance", w.get("balance"));
            b.add("freeze", w.get("freeze"));
            b.add("thirdNick", ali.get("thirdNick"));
            JsonArray p = new JsonArray();
            p.add(step("提交申请", when, 1));
            p.add(step("处理中", when, 1));
            p.add(step("到账", "", 0));
            b.add("processes", p);
            arr("bills").add(b);
            return ok(new JsonObject());
        });
    }

    /** The user's wallet row, made with a zero balance when there is none. */
    static JsonObject wallet(JsonObject u) {
        JsonObject w = find("wallets", "userId", str(u, "user_id"));
        if (w == null) {
            w = new JsonObject();
            w.addProperty("userId", str(u, "user_id"));
            w.addProperty("balance", "0.00");
            w.addProperty("freeze", "0.00");
            arr("wallets").add(w);
        }
        return w;
    }

    /** The user's bills, newest first. */
    static List<JsonObject> bills(String uid) {
        List<JsonObject> l = rows("bills", b -> uid.equals(str(b, "userId")));
        l.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        return l;
    }

    static String time(JsonObject b) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(b.get("time").getAsLong()));
    }

    /** 323 while locked; a wrong one answers 322 with the entries left, and the fifth locks (323). A right one clears the count. */
    static void checkPayPassword(JsonObject u, String pw) {
        int errors = u.has("payErrors") ? u.get("payErrors").getAsInt() : 0;
        if (errors >= 5) throw fail(323, "支付密码已锁定,请找回支付密码");
        if (str(u, "payPassword").equals(pw)) {
            u.addProperty("payErrors", 0);
            return;
        }
        u.addProperty("payErrors", ++errors);
        if (errors >= 5) throw fail(323, "支付密码错误次数过多,已锁定");
        throw fail(322, "支付密码错误,还可以输入" + (5 - errors) + "次");
    }

    static void setPayPassword(JsonObject u, String pw) {
        if (pw == null || !pw.matches("\\d{6}")) throw fail(400, "支付密码为6位数字");
        u.addProperty("payPassword", pw);
        u.addProperty("payErrors", 0);
    }

    static JsonObject step(String name, String time, int statue) {
        JsonObject s = new JsonObject();
        s.addProperty("name", name);
        s.addProperty("time", time);
        s.addProperty("statue", statue);
        return s;
    }
}
