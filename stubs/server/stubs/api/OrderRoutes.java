// Stand-in API server's routes for the cart, buyer orders, payment, refunds, logistics and postage (not served); nothing here marks an order paid.
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import static stubs.api.ApiServer.*;
import static stubs.api.FeedRoutes.*;
import static stubs.api.MallRoutes.*;

public final class OrderRoutes {
    /** Buyer order tab (0-4) -> the order states it lists; tab 0 lists all. */
    private static final int[][] TABS = {{}, {-1}, {0, 5}, {1, 2}, {3}};
    private static final long PAY_TIME = 3 * 3600;

    static void install() {
        // cart
        on("economy/cart/cartList", r -> {
            JsonObject d = cart(me(r.user()), false);
            d.addProperty("cartAnno", "满99元包邮");
            return ok(d);
        });
        on("economy/cart/getUserSelectedCarts", r -> ok(cart(me(r.user()), true)));
        on("economy/cart/editCart", r -> {
            JsonObject c = cartRow(me(r.user()), r.q("cartId"));
            stock(str(c, "skuId"), num(r, "num", 1));
            c.addProperty("num", num(r, "num", 1));
            c.addProperty("isSelected", num(r, "isSelected", 0));
            return ok(sum(me(r.user())));
        });
        on("economy/cart/chooseAll", r -> {
            for (JsonObject c : rows("carts", c -> me(r.user()).equals(str(c, "userId")))) c.addProperty("isSelected", num(r, "chooseType", 0));
            return ok("");
        });
        on("economy/cart/delCart", r -> {
            String me = me(r.user()), ids = r.q("cartIds");
            List<String> del = Arrays.asList(ids.split(","));
            boolean all = "delAll".equals(r.q("delAll"));
            for (JsonObject c : rows("carts", c -> me.equals(str(c, "userId")) && (all || del.contains(str(c, "cartId"))))) arr("carts").remove(c);
            return ok(sum(me));
        });

        // confirm an order, coupons, postage, pay
        on("economy/order/getPostageFee", r -> {
            JsonObject o = new JsonObject();
            o.add("postageConf", db.get("postage"));
            return ok(o);
        });
        on("economy/coupon/couponNouseList", r -> {
            String me = me(r.user());
            BigDecimal total = new BigDecimal(r.q("totalAmount"));
            JsonArray l = new JsonArray();
            for (JsonObject c : rows("coupons", c -> usable(c, me, total))) l.add(c);
            JsonObject d = new JsonObject();
            d.add("couponList", l);
            return ok(d);
        });
        on("economy/order/directConfirmOrder", r -> {
            String me = me(r.user());
            JsonObject b = JsonParser.parseString(r.body).getAsJsonObject();
            JsonObject a = MineRoutes.address(me, str(b, "addressId"));
            JsonArray items = b.getAsJsonArray("productOrderInfos"), goods = new JsonArray(), short_ = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement e : items) {
                JsonObject[] ps = sku(str(e.getAsJsonObject(), "skuId"));
                if (ps == null) throw fail(3001, "商品已下架");
                int n = e.getAsJsonObject().get("num").getAsInt();
                JsonObject g = good(ps[0], ps[1], n);
                if (n > ps[1].get("stock").getAsInt()) short_.add(g);
                goods.add(g);
                total = total.add(new BigDecimal(str(ps[1], "price")).multiply(new BigDecimal(n)));
            }
            if (short_.size() > 0) {
                JsonObject o = err(3003, "部分商品库存不足"), d = new JsonObject();
                for (JsonElement g : short_) g.getAsJsonObject().addProperty("goodsId", str(g.getAsJsonObject(), "skuId"));
                d.add("unStockGoods", short_);
                o.add("data", d);
                return o;
            }
            JsonObject coupon = find("coupons", "couponId", str(b, "useCouponId"));
            if (coupon != null && !usable(coupon, me, total)) throw fail(3004, "优惠券不可用");
            for (JsonElement e : items) {
                JsonObject s = sku(str(e.getAsJsonObject(), "skuId"))[1];
                s.addProperty("stock", s.get("stock").getAsInt() - e.getAsJsonObject().get("num").getAsInt());
                if (b.get("fromType").getAsInt() == 1) arr("carts").remove(cartRow(me, str(e.getAsJsonObject(), "cartId")));
            }
            JsonObject post = db.getAsJsonObject("postage");
            BigDecimal postage = total.compareTo(post.get("shippingFee").getAsBigDecimal()) > 0 ? BigDecimal.ZERO : post.get("fee").getAsBigDecimal();
            BigDecimal off = coupon == null ? BigDecimal.ZERO : new BigDecimal(str(coupon, "extra"));
            if (coupon != null) coupon.addProperty("useTime", System.currentTimeMillis());
            return ok(created(order(me, "0", a, goods, total, postage, off, str(b, "useCouponId"))));
        });
        on("economy/order/userBillConfirmOrder", r -> {
            String me = me(r.user());
            JsonObject b = JsonParser.parseString(r.body).getAsJsonObject();
            JsonObject a = MineRoutes.address(me, str(b, "addressId"));
            JsonArray goods = new JsonArray();
            BigDecimal total = BigDecimal.ZERO, postage = BigDecimal.ZERO;
            for (JsonElement e : b.getAsJsonArray("productOrderInfos")) {
                JsonObject u = sale(str(e.getAsJsonObject(), "skuId"));
                int n = e.getAsJsonObject().get("num").getAsInt();
                if (u == null || !str(u, "userId").equals(str(b, "sellerId"))) throw fail(3001, "商品已下架");
                if (n > stockOf(u)) throw fail(3002, "库存不足");
                u.addProperty("stock", stockOf(u) - n);
                JsonObject g = new JsonObject();
                g.addProperty("productId", Long.parseLong(str(u, "productId")));
                g.addProperty("skuId", Long.parseLong(str(u, "userSaleId")));
                g.addProperty("name", str(u, "productName"));
                g.addProperty("pic", str(u, "pic"));
                g.addProperty("price", Float.parseFloat(str(u, "price")));
                g.addProperty("num", n);
                g.add("goodsLabels", u.get("salesTag"));
                goods.add(g);
                total = total.add(new BigDecimal(str(u, "price")).multiply(new BigDecimal(n)));
                postage = postage.max(postage(u));
            }
            return ok(created(order(me, str(b, "sellerId"), a, goods, total, postage, BigDecimal.ZERO, "")));
        });
        on("economy/pay/createPayOrder", r -> {
            JsonObject o = buyerOrder(r, r.q("orderNo"), -1);
            String num = "P" + str(o, "orderNo") + "-" + (arr("payRequests").size() + 1);
            JsonObject p = new JsonObject();
            p.addProperty("orderNo", str(o, "orderNo"));
            p.addProperty("orderNum", num);
            p.addProperty("payFrom", num(r, "payFrom", 0));
            arr("payRequests").add(p);
            return ok(payTicket(str(o, "orderNo"), num));
        });
        on("economy/order/*/orderPayCancelReport", r -> {
            JsonObject p = find("payRequests", "orderNum", r.q("orderSn"));
            if (p == null || !str(p, "orderNo").equals(r.seg[2])) throw fail(404, "支付单不存在");
            p.addProperty("cancelled", true);
            return ok(new JsonObject());
        });

        // buyer orders
        on("economy/order/myOrder", r -> {
            String me = me(r.user());
            int[] states = TABS[num(r, "type", 0)];
            JsonArray l = new JsonArray();
            for (JsonObject o : rows("orders", o -> me.equals(str(o, "buyer")) && !o.has("buyerDel")
                    && (states.length == 0 || Arrays.stream(states).anyMatch(s -> s == o.get("status").getAsInt())))) l.add(out(o));
            return page(l, num(r, "pageNo", 1), 20);
        });
        on("economy/order/*/details", r -> {
            JsonObject w = new JsonObject();
            w.add("order", out(buyerOrder(r, r.seg[2], null)));
            return ok(w);
        });
        on("economy/order/remindSend", r -> {
            buyerOrder(r, r.q("orderNo"), 0).addProperty("remindSendStatus", 1);
            return ok(new JsonObject());
        });
        on("economy/order/*/cancel", r -> {
            JsonObject o = buyerOrder(r, r.seg[2], -1);
            o.addProperty("status", 7);
            o.addProperty("cancelReason", 3);
            restock(o);
            return ok("");
        });
        on("economy/order/*/confirmReceive", r -> {
            JsonObject o = buyerOrder(r, r.seg[2], null);
            if (o.get("status").getAsInt() != 1 && o.get("status").getAsInt() != 2) throw fail(3014, "订单状态已改变");
            o.addProperty("status", 3);
            o.addProperty("confirmReason", 1);
            return ok(new JsonObject());
        });
        on("economy/order/*/del", r -> {
            JsonObject o = buyerOrder(r, r.seg[2], null);
            if (!Arrays.asList(3, 6, 7).contains(o.get("status").getAsInt())) throw fail(400, "订单未完成,不能删除");
            o.addProperty("buyerDel", true);
            return ok(new JsonObject());
        });

        // logistics
        on("economy/logistic/getLogisticsInfo", r -> {
            for (JsonObject l : rows("logistics", l -> str(l, "sendId").equals(r.q("sendId")) && str(l, "sendCode").equals(r.q("sendCode")))) return ok(l);
            throw fail(404, "暂无物流信息");
        });

        // refunds
        on("economy/order/refundApplySetting", r -> {
            JsonObject o = buyerOrder(r, r.q("orderNo"), null), d = new JsonObject();
            // an order whose application is pending gets the form too, to edit it
            if (!o.has("refundStatus") || o.get("refundStatus").getAsInt() != 1) refundable(o);
            d.add("goodsLists", o.get("goodsList"));
            d.add("realRmb", o.get("sumRmb"));
            d.add("postageRmb", o.get("postageRmb"));
            d.add("refundReason", arr("refundReasons"));
            return ok(d);
        });
        on("economy/order/refundApply", r -> {
            JsonObject o = buyerOrder(r, r.q("orderNo"), null), f = find("refunds", "refundApplyId", r.q("refundId"));
            // refundId names the pending application being edited; without it a new one is made
            if (f == null || f.get("status").getAsInt() != 0 || !str(f, "orderNo").equals(str(o, "orderNo"))) f = null;
            if (f == null) refundable(o);
            JsonObject why = find("refundReasons", "id", r.q("refundReason"));
            if (why == null) throw fail(400, "请选择退款原因");
            if (f == null) {
                f = new JsonObject();
                f.addProperty("refundNo", "R" + str(o, "orderNo") + "-" + (arr("refunds").size() + 1));
                f.addProperty("refundApplyId", f.get("refundNo").getAsString());
                f.addProperty("orderNo", str(o, "orderNo"));
                f.addProperty("status", 0);
                f.addProperty("createTime", System.currentTimeMillis() / 1000);
                arr("refunds").add(f);
            }
            f.addProperty("refundReason", str(why, "id"));
            f.addProperty("refundReasonDesc", str(why, "reason"));
            f.addProperty("desc", r.q("desc"));
            f.addProperty("descImage", r.q("descImage"));
            o.addProperty("refundStatus", 1);
            o.addProperty("orderStatus", 1); // the seller sees a pending application by this flag
            o.addProperty("refundNo", str(f, "refundNo"));
            return ok(new JsonObject());
        });
        on("economy/order/refundApplyInfo", r -> {
            JsonObject o = buyerOrSeller(r, r.q("orderNo"));
            JsonObject f = find("refunds", "refundNo", str(o, "refundNo"));
            if (f == null) throw fail(3039, "退款申请不存在");
            JsonObject d = f.deepCopy();
            d.add("goodsLists", o.get("goodsList"));
            d.add("rmb", o.get("sumRmb"));
            d.addProperty("asOfTime", f.get("createTime").getAsLong() + 7 * 24 * 3600);
            d.addProperty("currentTime", System.currentTimeMillis() / 1000);
            return ok(d);
        });
        on("economy/order/refundApplyCancel", r -> {
            JsonObject f = find("refunds", "refundNo", r.q("refundNo"));
            JsonObject o = f == null ? null : buyerOrder(r, str(f, "orderNo"), null);
            if (o == null || f.get("status").getAsInt() != 0) throw fail(3039, "退款申请不存在");
            f.addProperty("status", 2);
            o.addProperty("refundStatus", 0);
            o.addProperty("orderStatus", 0);
            return ok(new JsonObject());
        });
        on("economy/seller/order/*/confirmRefund", r -> {
            JsonObject o = buyerOrSeller(r, r.seg[3]), f = find("refunds", "refundNo", r.q("refundNo"));
            if (!me(r.user()).equals(str(o, "sellerId")) || f == null || f.get("status").getAsInt() != 0) throw fail(3039, "退款申请不存在");
            f.addProperty("status", 1);
            refunded(o);
            return ok(new JsonObject());
        });
        on("economy/seller/order/*/directRefund", r -> {
            JsonObject o = buyerOrSeller(r, r.seg[3]);
            if (!me(r.user()).equals(str(o, "sellerId")) || o.get("status").getAsInt() != 0) throw fail(3014, "订单状态已改变");
            refunded(o);
            return ok(new JsonObject());
        });

        // goods the mall lacks
        on("business/mall/addUserWantGood", r -> {
            if (!has(r.q("goodName"))) throw fail(400, "请填写商品名称");
            JsonObject w = new JsonObject();
            w.addProperty("userId", me(r.user()));
            for (String k : new String[]{"goodName", "format", "brand", "image"}) w.addProperty(k, r.q(k));
            arr("wantGoods").add(w);
            return ok(new JsonObject());
        });

        // postage of won capsule toys
        on("postage/postageAliPay", r -> postagePay(r, false));
        on("postage/postageWeChatPay", r -> postagePay(r, true));
    }

    /** For tests only (no route reaches it): the payment service reports the order paid. */
    public static synchronized void markPaid(String orderNo, int payFrom) {
        JsonObject o = find("orders", "orderNo", orderNo);
        o.addProperty("status", 0);
        o.addProperty("payFrom", payFrom);
        o.addProperty("realRmb", o.get("sumRmb").getAsFloat());
        o.addProperty("payTime", System.currentTimeMillis());
    }

    static String me(JsonObject user) {
        return str(user, "user_id");
    }

    static JsonObject cartRow(String me, String id) {
        JsonObject c = find("carts", "cartId", id);
        if (c == null || !me.equals(str(c, "userId"))) throw fail(404, "购物车商品不存在");
        return c;
    }

    /** The user's cart (or its selected rows) as ShopCarListInfo. */
    static JsonObject cart(String me, boolean selected) {
        JsonArray l = new JsonArray();
        for (JsonObject c : rows("carts", c -> me.equals(str(c, "userId")) && (!selected || c.get("isSelected").getAsInt() == 1))) {
            JsonObject[] ps = sku(str(c, "skuId"));
            JsonObject h = new JsonObject();
            h.add("cartId", c.get("cartId"));
            h.addProperty("skuId", Long.parseLong(str(c, "skuId")));
            h.addProperty("productId", ps[0].get("productId").getAsLong());
            h.add("goodsIcon", ps[0].get("image"));
            h.add("goodsName", ps[0].get("name"));
            h.add("goodsPrice", ps[1].get("price"));
            h.add("goodsNum", c.get("num"));
            h.add("stock", ps[1].get("stock"));
            h.addProperty("status", ps[1].get("stock").getAsInt() > 0 ? 0 : 2);
            JsonObject attr = new JsonObject();
            attr.addProperty("颜色", format(ps[1]));
            h.addProperty("json", attr.toString());
            h.add("isSelected", c.get("isSelected"));
            l.add(h);
        }
        JsonObject d = sum(me);
        d.add("cartList", l);
        d.addProperty("totalCount", l.size());
        return d;
    }

    /** The selected rows' amount and count, and whether every row is selected. */
    static JsonObject sum(String me) {
        BigDecimal amount = BigDecimal.ZERO;
        int count = 0, all = 1;
        for (JsonObject c : rows("carts", c -> me.equals(str(c, "userId")))) {
            if (c.get("isSelected").getAsInt() != 1) {
                all = 0;
                continue;
            }
            amount = amount.add(new BigDecimal(str(sku(str(c, "skuId"))[1], "price")).multiply(c.get("num").getAsBigDecimal()));
            count += c.get("num").getAsInt();
        }
        JsonObject d = new JsonObject();
        d.addProperty("allAmount", amount.setScale(2).toString());
        d.addProperty("allCount", count);
        d.addProperty("isAllSelected", all);
        return d;
    }

    static boolean usable(JsonObject c, String me, BigDecimal total) {
        long now = System.currentTimeMillis();
        return me.equals(str(c, "userId")) && !c.has("useTime") && c.get("endTime").getAsLong() > now
                && c.get("startTime").getAsLong() <= now && total.compareTo(c.get("condition").getAsBigDecimal()) >= 0;
    }

    static JsonObject good(JsonObject p, JsonObject s, int n) {
        JsonObject g = new JsonObject();
        g.add("productId", p.get("productId"));
        g.add("skuId", s.get("goodsId"));
        g.add("name", p.get("name"));
        g.add("pic", p.get("image"));
        g.addProperty("price", s.get("price").getAsFloat());
        g.addProperty("num", n);
        g.addProperty("skuAttr", format(s));
        g.add("goodsLabels", new JsonArray());
        return g;
    }

    /** A new unpaid order row of the buyer. */
    static JsonObject order(String me, String seller, JsonObject a, JsonArray goods, BigDecimal total, BigDecimal postage, BigDecimal off, String coupon) {
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", "O" + System.currentTimeMillis() + arr("orders").size());
        o.addProperty("sellerId", Long.parseLong(seller));
        o.addProperty("buyer", Long.parseLong(me));
        o.addProperty("buyerNick", str(ApiServer.user(me), "nick"));
        o.addProperty("status", -1);
        o.addProperty("createTime", System.currentTimeMillis());
        o.add("goodsList", goods);
        int n = 0;
        for (JsonElement g : goods) n += g.getAsJsonObject().get("num").getAsInt();
        o.addProperty("goodsNum", n);
        o.addProperty("goodsTotalFee", total);
        o.addProperty("orderTotalFee", total);
        o.addProperty("postageRmb", postage);
        o.addProperty("couponDisRmb", off);
        o.addProperty("couponId", coupon);
        o.addProperty("sumRmb", total.add(postage).subtract(off).max(new BigDecimal("0.01")));
        o.addProperty("toName", str(a, "name"));
        o.addProperty("phone", str(a, "phone"));
        o.addProperty("addr", str(a, "province") + str(a, "city") + str(a, "area") + (has(str(a, "town")) ? str(a, "town") : "") + str(a, "address"));
        arr("orders").add(o);
        return o;
    }

    static JsonObject created(JsonObject o) {
        JsonObject d = new JsonObject();
        d.add("orderNo", o.get("orderNo"));
        d.addProperty("serverFee", str(o, "sumRmb"));
        return d;
    }

    /** What a payment request answers: an order string the SDKs take, never a payment. */
    static JsonObject payTicket(String orderNo, String num) {
        // A real WeChat app payment needs a prepayId issued by WeChat's unified order API and a
        // sign computed with the merchant key over these fields. Here prepayId and noncestr repeat
        // the local pay number, partnerId is fixed and sign is not a signature, so the WeChat SDK
        // cannot complete a payment with this ticket.
        JsonObject t = new JsonObject();
        t.addProperty("orderNo", orderNo);
        t.addProperty("orderNum", num);
        t.addProperty("partnerId", "stand-in");
        t.addProperty("prepayId", num);
        t.addProperty("packageValue", "Sign=WXPay");
        t.addProperty("noncestr", num);
        t.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        t.addProperty("sign", "out_trade_no=" + num);
        return t;
    }

    /** The signed-in buyer's order; with a state, it must be in that state. */
    static JsonObject buyerOrder(Req r, String no, Integer state) {
        JsonObject o = find("orders", "orderNo", no);
        if (o == null || !me(r.user()).equals(str(o, "buyer")) || o.has("buyerDel")) throw fail(3000, "订单不存在");
        if (state != null && o.get("status").getAsInt() != state) throw fail(3014, "订单状态已改变");
        return o;
    }

    static JsonObject buyerOrSeller(Req r, String no) {
        JsonObject o = find("orders", "orderNo", no);
        String me = me(r.user());
        if (o == null || !me.equals(str(o, "buyer")) && !me.equals(str(o, "sellerId"))) throw fail(3000, "订单不存在");
        return o;
    }

    static JsonObject refundable(JsonObject o) {
        int s = o.get("status").getAsInt();
        if (s < 0 || s > 2 || o.has("refundStatus") && o.get("refundStatus").getAsInt() > 0) throw fail(3014, "订单不可退款");
        return o;
    }

    static void refunded(JsonObject o) {
        o.addProperty("status", 7);
        o.addProperty("cancelReason", 5);
        o.addProperty("refundStatus", 0);
        o.addProperty("orderStatus", 0);
        restock(o);
    }

    /** Puts a mall order's goods back in stock. */
    static void restock(JsonObject o) {
        if (!"0".equals(str(o, "sellerId"))) return;
        for (JsonElement e : o.getAsJsonArray("goodsList")) {
            JsonObject[] ps = sku(str(e.getAsJsonObject(), "skuId"));
            if (ps != null) ps[1].addProperty("stock", ps[1].get("stock").getAsInt() + e.getAsJsonObject().get("num").getAsInt());
        }
    }

    /** An order as OrderInfo: the row plus the server time and the pay and receive deadlines. */
    static JsonObject out(JsonObject o) {
        JsonObject d = o.deepCopy();
        long t = o.get("createTime").getAsLong() / 1000;
        // the deadlines and the server time go out in seconds (the app counts down their difference * 1000)
        d.addProperty("serverTime", System.currentTimeMillis() / 1000);
        d.addProperty("payExpireTime", t + PAY_TIME);
        d.addProperty("deliveryExpireTime", t + 16 * PAY_TIME);
        d.addProperty("confirmReceiveTime", t + 80 * PAY_TIME);
        if (o.get("status").getAsInt() == -1) d.add("realRmb", o.get("sumRmb"));
        d.addProperty("canRefund", o.get("status").getAsInt() == 0 || o.get("status").getAsInt() == 1 ? 1 : 0);
        return d;
    }

    /** A postage payment of won capsule toys: recorded unpaid, answered with an order string. */
    static JsonObject postagePay(Req r, boolean wx) {
        if (!has(r.q("capsuleIds")) || !has(r.q("addressId"))) throw fail(400, "请选择收货地址");
        MineRoutes.address(me(r.user()), r.q("addressId"));
        JsonObject p = new JsonObject();
        String num = "PP" + (arr("payRequests").size() + 1);
        p.addProperty("orderNo", num);
        p.addProperty("orderNum", num);
        p.addProperty("capsuleIds", r.q("capsuleIds"));
        arr("payRequests").add(p);
        return ok(payTicket(num, num));
    }
}
