// Stand-in API server's routes for the toy centre: market catalogue, toy box, wish list, listings and seller orders (not served).
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;

import static stubs.api.ApiServer.*;
import static stubs.api.FeedRoutes.*;

final class ToyRoutes {
    /** Seller order tab (0-4) -> the order states it lists. */
    private static final int[][] TABS = {{-1}, {0, 5}, {1, 2}, {3}, {6, 7}};

    static void install() {
        // catalogue: categories, their series, a series' skus
        on("market/goods/category1", r -> page(cats(""), 1, 100));
        on("market/goods/category2", r -> page(cats(r.q("pid")), 1, 100));
        on("market/goods/list", r -> {
            JsonArray l = new JsonArray();
            for (JsonObject s : rows("marketSkus", s -> str(s, "productId").equals(r.q("categoryId")))) l.add(s);
            return ok(l);
        });

        // toy box and wish list; a toy that was wished for leaves the wish list
        on("market/userToy/list", r -> ok(toys(str(r.user(), "user_id"))));
        on("market/userToy/*/list", r -> ok(toys(r.seg[2])));
        on("market/userToy/add", r -> {
            String me = str(r.user(), "user_id"), sku = str(sku(r.q("skuId")), "skuId");
            JsonObject t = mine("userToys", me, sku);
            if (t == null) {
                t = new JsonObject();
                t.addProperty("userToyId", String.valueOf(next("userToys", "userToyId", 700)));
                t.addProperty("userId", me);
                t.addProperty("skuId", sku);
                t.addProperty("toyNum", 0);
                t.addProperty("time", System.currentTimeMillis());
                arr("userToys").add(t);
            }
            t.addProperty("toyNum", t.get("toyNum").getAsInt() + 1);
            arr("wishes").remove(mine("wishes", me, sku));
            return ok(new JsonObject());
        });
        on("market/userToy/del", r -> ok(drop("userToys", str(r.user(), "user_id"), r.q("skuIds"))));
        on("market/user/wishList", r -> {
            String me = str(r.user(), "user_id");
            JsonArray l = new JsonArray();
            for (JsonObject w : rows("wishes", w -> me.equals(str(w, "userId")))) {
                JsonObject o = item(str(w, "skuId"));
                o.add("time", w.get("time"));
                l.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", l);
            return ok(o);
        });
        on("market/user/wishAdd", r -> {
            String me = str(r.user(), "user_id"), sku = str(sku(r.q("skuId")), "skuId");
            if (mine("wishes", me, sku) != null) throw fail(400, "已在心愿单中");
            JsonObject w = new JsonObject();
            w.addProperty("userId", me);
            w.addProperty("skuId", sku);
            w.addProperty("time", System.currentTimeMillis());
            arr("wishes").add(w);
            return ok(new JsonObject());
        });
        on("market/user/wishDelete", r -> ok(drop("wishes", str(r.user(), "user_id"), r.q("skuIds"))));

        // listings
        on("market/userSales/userSaleInfo4Add", r -> ok(saleInfo(sku(r.q("skuId")), null)));
        on("market/userSales/userSaleInfo4Edit", r -> {
            JsonObject s = sale(r);
            return ok(saleInfo(sku(str(s, "skuId")), s));
        });
        on("market/userSales/add", r -> {
            JsonObject in = JsonParser.parseString(r.body).getAsJsonObject(), sku = sku(str(in, "skuId")), s = new JsonObject();
            s.addProperty("userSaleId", String.valueOf(next("userSales", "userSaleId", 300)));
            s.addProperty("ownSkuId", String.valueOf(next("userSales", "ownSkuId", 400)));
            s.addProperty("userId", str(r.user(), "user_id"));
            s.addProperty("skuId", str(sku, "skuId"));
            s.addProperty("productId", str(sku, "productId"));
            s.addProperty("productName", str(item(str(sku, "skuId")), "productName"));
            s.addProperty("skuName", str(sku, "skuName"));
            s.addProperty("pic", str(sku, "pic"));
            s.add("skuList", new JsonArray());
            s.getAsJsonArray("skuList").add(str(sku, "skuName"));
            arr("userSales").add(fill(s, in));
            return ok("");
        });
        on("market/userSales/update", r -> {
            JsonObject in = JsonParser.parseString(r.body).getAsJsonObject();
            JsonObject s = find("userSales", "userSaleId", str(in, "userSaleId"));
            if (s == null || !str(r.user(), "user_id").equals(str(s, "userId"))) throw fail(404, "商品不存在");
            fill(s, in);
            return ok("");
        });
        on("market/userSales/updateOnSale", r -> {
            sale(r).addProperty("onSale", r.q("onSale"));
            return ok("");
        });
        on("market/userSales/shareAllSale", r -> {
            JsonArray l = new JsonArray();
            for (JsonObject s : onSale(str(r.user(), "user_id"))) {
                JsonObject o = new JsonObject();
                o.addProperty("pic", str(s, "pic"));
                o.addProperty("name", str(s, "productName"));
                o.addProperty("price", str(s, "price"));
                for (JsonElement t : s.has("goodsTypeTag") ? s.getAsJsonArray("goodsTypeTag") : new JsonArray()) {
                    if (t.getAsJsonObject().get("select").getAsBoolean()) o.addProperty("goodsTypeTag", str(t.getAsJsonObject(), "label"));
                }
                l.add(o);
            }
            return ok(l);
        });

        // seller centre and seller orders (the "orders" rows are OrderInfo, with buyer and sellerId)
        on("economy/seller/order/view", r -> {
            String me = str(r.user(), "user_id");
            JsonObject n = new JsonObject(), o = new JsonObject();
            n.addProperty("totalSalesNum", String.valueOf(onSale(me).size()));
            String[] names = {"payingNum", "unShippedNum", "shippedNum", "successNum", "failedNum"};
            for (int i = 0; i < names.length; i++) n.addProperty(names[i], String.valueOf(orders(me, i).size()));
            o.add("inSalesPage", n);
            o.add("recentAddToysList", recent("userToys", me));
            o.add("recentAddWishList", recent("wishes", me));
            o.add("notice", arr("sellerNotices"));
            return ok(o);
        });
        on("economy/seller/order/list", r -> {
            JsonArray l = new JsonArray();
            for (JsonObject o : orders(str(r.user(), "user_id"), num(r, "type", 1) - 1)) l.add(o); // OrderFragment sends tab + 1
            return page(l, num(r, "pageNo", 1), 20);
        });
        on("economy/seller/order/logisticCode", r -> {
            JsonObject o = new JsonObject();
            o.add("logisticCodes", arr("logisticCodes"));
            return ok(o);
        });
        on("economy/seller/order/*/details", r -> ok(order(r, null)));
        on("economy/seller/order/*/confirmDelivery", r -> ship(order(r, 0), r));
        on("economy/seller/order/*/updateDelivery", r -> ship(order(r, 1), r));
        on("economy/seller/order/*/cancel", r -> {
            JsonObject o = order(r, -1);
            o.addProperty("status", 7);
            o.addProperty("cancelReason", 4);
            return ok(new JsonObject());
        });
        on("economy/seller/order/*/updatePayOrder", r -> {
            JsonObject o = order(r, -1);
            int price = num(r, "orderPrice", 0), postage = num(r, "postagePrice", 0);
            if (price <= 0 || postage < 0) throw fail(400, "价格不正确");
            o.addProperty("orderTotalFee", price / 100f);
            o.addProperty("postageRmb", postage / 100f);
            o.addProperty("sumRmb", (price + postage) / 100f);
            return ok(new JsonObject());
        });
        on("economy/seller/order/*/del", r -> {
            JsonObject o = order(r, null);
            if (!Arrays.asList(3, 6, 7).contains(o.get("status").getAsInt())) throw fail(400, "订单未完成,不能删除");
            o.addProperty("sellerDel", true);
            return ok(new JsonObject());
        });
    }

    private static JsonArray cats(String pid) {
        JsonArray l = new JsonArray();
        for (JsonObject c : rows("marketCategories", c -> pid != null && pid.equals(str(c, "pid")))) l.add(c);
        return l;
    }

    private static JsonObject sku(String id) {
        JsonObject s = find("marketSkus", "skuId", id);
        if (s == null) throw fail(404, "商品不存在");
        return s;
    }

    /** A sku with its series name, as the toy and wish lists show it. */
    private static JsonObject item(String skuId) {
        JsonObject s = sku(skuId), o = new JsonObject();
        o.addProperty("skuId", Long.parseLong(skuId));
        o.addProperty("skuName", str(s, "skuName"));
        o.addProperty("pic", str(s, "pic"));
        o.addProperty("productName", str(find("marketCategories", "id", str(s, "productId")), "name"));
        return o;
    }

    private static JsonObject mine(String table, String uid, String skuId) {
        List<JsonObject> l = rows(table, t -> uid.equals(str(t, "userId")) && skuId.equals(str(t, "skuId")));
        return l.isEmpty() ? null : l.get(0);
    }

    private static String drop(String table, String uid, String skuIds) {
        if (!has(skuIds)) throw fail(400, "还没选择任何商品");
        for (String id : skuIds.split(",")) arr(table).remove(mine(table, uid, id.trim()));
        return "";
    }

    private static JsonObject toys(String uid) {
        JsonArray l = new JsonArray();
        java.util.Set<String> series = new java.util.HashSet<>();
        for (JsonObject t : rows("userToys", t -> uid.equals(str(t, "userId")))) {
            JsonObject o = item(str(t, "skuId"));
            o.addProperty("userToyId", Long.parseLong(str(t, "userToyId")));
            o.addProperty("userId", Long.parseLong(uid));
            o.addProperty("toyNum", str(t, "toyNum"));
            o.addProperty("saleNum", onSale(uid).stream().filter(s -> str(t, "skuId").equals(str(s, "skuId"))).count());
            series.add(str(o, "productName"));
            l.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("toyList", l);
        o.addProperty("skuNum", l.size());
        o.addProperty("spuNum", series.size());
        return o;
    }

    private static List<JsonObject> onSale(String uid) {
        return rows("userSales", s -> uid.equals(str(s, "userId")) && !"0".equals(str(s, "onSale")));
    }

    private static JsonObject sale(Req r) {
        JsonObject s = find("userSales", "userSaleId", r.q("userSaleId"));
        if (s == null || !str(r.user(), "user_id").equals(str(s, "userId"))) throw fail(404, "商品不存在");
        return s;
    }

    /** The sale form: the sku, the market's prices for it, and the tags (selected as the listing has them). */
    private static JsonObject saleInfo(JsonObject sku, JsonObject s) {
        JsonObject o = item(str(sku, "skuId"));
        o.addProperty("skuId", str(sku, "skuId"));
        o.addProperty("productId", str(sku, "productId"));
        o.addProperty("skuPic", str(sku, "pic"));
        o.add("skuList", s != null ? s.get("skuList") : new JsonArray());
        double sum = 0, min = 0;
        List<JsonObject> all = rows("userSales", x -> str(sku, "skuId").equals(str(x, "skuId")) && !"0".equals(str(x, "onSale")));
        for (JsonObject x : all) {
            double p = x.get("price").getAsDouble();
            sum += p;
            min = min == 0 ? p : Math.min(min, p);
        }
        o.addProperty("minPrice", String.format("%.2f", min));
        o.addProperty("avgPrice", String.format("%.2f", all.isEmpty() ? 0 : sum / all.size()));
        o.addProperty("salesTagLimit", 2);
        o.add("salesTag", tags("saleTags", s == null ? null : s.getAsJsonArray("salesTag")));
        o.add("goodsTypeTag", s != null && s.has("goodsTypeTag") ? s.get("goodsTypeTag") : tags("goodsTypeTags", null));
        o.addProperty("postage", s == null ? "0" : str(s, "postage"));
        o.addProperty("stock", s == null || !s.has("stock") ? 1 : s.get("stock").getAsInt());
        if (s != null) {
            for (String k : new String[]{"price", "remarks", "userSaleId", "ownSkuId"}) o.add(k, s.get(k));
        }
        return o;
    }

    /** All tags of the table, selected where chosen holds one with the same label. */
    private static JsonArray tags(String table, JsonArray chosen) {
        JsonArray l = new JsonArray();
        for (JsonElement e : arr(table)) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            boolean sel = false;
            if (chosen != null) for (JsonElement c : chosen) sel |= str(t, "label").equals(str(c.getAsJsonObject(), "label"));
            t.addProperty("select", sel);
            l.add(t);
        }
        return l;
    }

    /** Writes the form fields of an add or update request into the listing. */
    private static JsonObject fill(JsonObject s, JsonObject in) {
        double price = has(str(in, "price")) ? Double.parseDouble(str(in, "price")) : 0;
        if (price <= 0) throw fail(400, "出售价格不能为0!");
        s.addProperty("price", String.format("%.2f", price));
        s.addProperty("remarks", str(in, "remarks"));
        s.addProperty("postage", has(str(in, "postage")) ? str(in, "postage") : "0");
        s.addProperty("stock", in.has("stock") ? in.get("stock").getAsInt() : 1);
        s.addProperty("onSale", "1");
        List<String> ids = Arrays.asList((has(str(in, "salesTag")) ? str(in, "salesTag") : "").split(","));
        JsonArray sales = new JsonArray(), types = tags("goodsTypeTags", null);
        for (JsonElement t : arr("saleTags")) if (ids.contains(str(t.getAsJsonObject(), "tagId"))) sales.add(t);
        for (JsonElement t : types) t.getAsJsonObject().addProperty("select", str(t.getAsJsonObject(), "tagId").equals(str(in, "goodsTypeTag")));
        s.add("salesTag", sales);
        s.add("goodsTypeTag", types);
        return s;
    }

    private static JsonArray recent(String table, String uid) {
        List<JsonObject> l = rows(table, t -> uid.equals(str(t, "userId")));
        l.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        JsonArray pics = new JsonArray();
        for (int i = 0; i < l.size() && i < 5; i++) pics.add(str(sku(str(l.get(i), "skuId")), "pic"));
        return pics;
    }

    private static List<JsonObject> orders(String seller, int tab) {
        return rows("orders", o -> seller.equals(str(o, "sellerId")) && !o.has("sellerDel")
                && Arrays.stream(TABS[tab]).anyMatch(s -> s == o.get("status").getAsInt()));
    }

    /** The signed-in seller's order of the path; with a state, it must be in that state. */
    private static JsonObject order(Req r, Integer state) {
        JsonObject o = find("orders", "orderNo", r.seg[3]);
        if (o == null || !str(r.user(), "user_id").equals(str(o, "sellerId")) || o.has("sellerDel")) throw fail(3000, "订单不存在");
        if (state != null && o.get("status").getAsInt() != state) throw fail(3014, "订单状态已改变");
        return o;
    }

    private static JsonObject ship(JsonObject o, Req r) {
        boolean post = "true".equals(r.q("isLogisticsRequired"));
        if (post && (!has(r.q("shipperCode")) || !has(r.q("logisticsCode")))) throw fail(400, "请填写物流信息");
        o.addProperty("status", 1);
        o.addProperty("sendId", post ? r.q("shipperCode") : "");
        o.addProperty("sendCode", post ? r.q("logisticsCode") : "");
        o.addProperty("canModifyOrderLogistics", 1);
        return ok(new JsonObject());
    }
}
