// Stand-in API server's routes for the mall: types, banners, goods lists and search, product detail, sellers and their shops (not served).
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static stubs.api.ApiServer.*;
import static stubs.api.FeedRoutes.*;

final class MallRoutes {
    static void install() {
        // types, banners, goods lists, search
        on("business/mall/homeProductTypeList", r -> {
            String flag = "2".equals(r.q("position")) ? "classify" : "home";
            JsonArray l = new JsonArray();
            for (JsonObject t : rows("mallTypes", t -> t.has(flag))) {
                JsonObject o = t.deepCopy();
                o.remove("home");
                o.remove("classify");
                l.add(o);
            }
            return ok(l);
        });
        on("business/sys/bannerList", r -> {
            JsonObject o = new JsonObject();
            o.add("list", arr("mallBanners"));
            return ok(o);
        });
        on("business/mall/productList", r -> {
            long type = Long.parseLong(r.q("typeId"));
            boolean all = type == arr("mallTypes").get(0).getAsJsonObject().get("id").getAsLong();
            String[] sorts = {null, "sendNum", "minPrice", "createTime"};
            return goods(p -> all || p.get("typeId").getAsLong() == type || p.get("cateId").getAsLong() == type,
                    sorts[num(r, "sort", 0)], num(r, "up", 0) == 1 ? "asc" : "desc", num(r, "pageNo", 1));
        });
        on("es/search/goods", r -> search(r, 0));
        on("es/market/searchSku", r -> search(r, 1));

        // product detail, cart, direct buy
        on("business/mall/productInfo", r -> {
            JsonObject p = product(r.q("productId"));
            JsonObject d = new JsonObject();
            for (String k : new String[]{"name", "icons", "productType", "productAttrList", "guaranteeList"}) if (p.has(k)) d.add(k, p.get(k));
            JsonArray pics = new JsonArray();
            pics.add(str(p, "image"));
            d.add("images", pics);
            d.add("detailsImages", pics);
            d.addProperty("minPrice", price(p, true).toString());
            d.addProperty("maxPrice", price(p, false).toString());
            d.add("productFormatList", arr("mallFormats"));
            JsonArray goods = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("skus")) {
                JsonObject s = e.getAsJsonObject(), g = new JsonObject();
                g.add("goodsId", s.get("goodsId"));
                g.addProperty("picture", str(p, "image"));
                g.add("price", s.get("price"));
                g.add("stock", s.get("stock"));
                g.add("parentSkuId", s.get("goodsId"));
                g.addProperty("goodsAttrKey", s.get("key").toString());
                goods.add(g);
            }
            d.add("goodsList", goods);
            d.addProperty("selectGoodsKey", goods.get(0).getAsJsonObject().get("goodsAttrKey").getAsString());
            String me = me(r);
            int n = 0;
            for (JsonObject c : rows("carts", c -> str(c, "userId").equals(me))) n += c.get("num").getAsInt();
            d.addProperty("cartNum", n);
            return ok(d);
        });
        on("economy/cart/addGoodsToCart", r -> {
            String me = str(r.user(), "user_id");
            for (JsonElement e : JsonParser.parseString(r.body).getAsJsonObject().getAsJsonArray("cartAddMos")) {
                JsonObject m = e.getAsJsonObject();
                String sku = str(m, "skuId");
                JsonObject c = rows("carts", x -> me.equals(str(x, "userId")) && sku.equals(str(x, "skuId"))).stream().findFirst().orElse(null);
                int num = m.get("num").getAsInt() + (c == null ? 0 : c.get("num").getAsInt());
                stock(sku, num);
                if (c == null) {
                    c = new JsonObject();
                    c.addProperty("cartId", String.valueOf(next("carts", "cartId", 1000)));
                    c.addProperty("userId", me);
                    c.addProperty("skuId", sku);
                    c.addProperty("isSelected", 1);
                    arr("carts").add(c);
                }
                c.addProperty("num", num);
            }
            int n = 0;
            for (JsonObject c : rows("carts", c -> me.equals(str(c, "userId")))) n += c.get("num").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("cartNum", n);
            return ok(o);
        });
        on("economy/order/directBuyCheck", r -> {
            r.user();
            stock(r.q("skuId"), num(r, "num", 1));
            return ok("");
        });

        // second-hand sellers of one sku
        on("business/market/marketGoodInfo", r -> {
            String me = me(r);
            JsonObject p = product(r.q("productId")), s = skuOf(p, r.q("skuKey")), h = new JsonObject();
            String sku = str(s, "goodsId");
            h.addProperty("picture", str(p, "image"));
            h.addProperty("productName", str(p, "name"));
            h.addProperty("formatString", format(s));
            h.addProperty("productId", str(p, "productId"));
            h.addProperty("skuId", sku);
            h.addProperty("toyNum", rows("userToys", t -> sku.equals(str(t, "skuId"))).size());
            h.addProperty("wishNum", rows("wishes", t -> sku.equals(str(t, "skuId"))).size());
            h.addProperty("isToy", rows("userToys", t -> sku.equals(str(t, "skuId")) && str(t, "userId").equals(me)).isEmpty() ? 0 : 1);
            h.addProperty("isWish", rows("wishes", t -> sku.equals(str(t, "skuId")) && str(t, "userId").equals(me)).isEmpty() ? 0 : 1);
            return ok(h);
        });
        on("business/market/marketGoodList", r -> {
            JsonObject p = product(r.q("productId")), s = skuOf(p, r.q("skuKey"));
            JsonArray l = new JsonArray();
            if (s.get("stock").getAsInt() > 0) {
                JsonObject own = listing(null, s, p);
                own.add("userDto", seller("0"));
                l.add(own);
            }
            for (JsonObject u : sales(x -> str(s, "goodsId").equals(str(x, "skuId")))) {
                JsonObject g = listing(u, s, p);
                g.add("userDto", seller(str(u, "userId")));
                l.add(g);
            }
            JsonObject d = new JsonObject();
            d.addProperty("isSame", 1);
            d.add("page", page(l, num(r, "pageNo", 1), 20).get("data"));
            return ok(d);
        });

        // a seller's shop and buying from it
        on("business/mall/lookUserShopInfo", r -> {
            String me = me(r), id = r.q("shopId");
            JsonObject u = FeedRoutes.user(id);
            if (u == null) throw fail(404, "用户不存在");
            JsonObject d = new JsonObject();
            d.add("userDto", u);
            d.addProperty("isFollow", me != null && follows(me, id) ? 1 : 0);
            return ok(d);
        });
        on("business/mall/lookUserShopGoodList", r -> {
            JsonArray l = new JsonArray();
            for (JsonObject u : sales(x -> str(x, "userId").equals(r.q("shopId")))) {
                JsonObject g = listing(u, null, null);
                g.addProperty("skuId", Long.parseLong(str(u, "userSaleId")));
                g.addProperty("price", Float.parseFloat(str(u, "price")));
                l.add(g);
            }
            return page(l, num(r, "pageNo", 1), num(r, "pageSize", 20));
        });
        on("economy/order/userBillGoodsCheck", r -> {
            r.user();
            JsonObject b = JsonParser.parseString(r.body).getAsJsonObject(), d = new JsonObject();
            String shop = str(b, "shopId");
            JsonObject s = FeedRoutes.user(shop);
            JsonArray goods = new JsonArray();
            BigDecimal sum = BigDecimal.ZERO, post = BigDecimal.ZERO;
            for (JsonElement e : b.getAsJsonArray("productOrderInfos")) {
                JsonObject u = sale(str(e.getAsJsonObject(), "skuId"));
                if (u == null || !shop.equals(str(u, "userId"))) throw fail(3001, "商品已下架");
                int n = e.getAsJsonObject().has("num") ? e.getAsJsonObject().get("num").getAsInt() : 1;
                if (n > stockOf(u)) throw fail(3002, "库存不足");
                JsonObject g = new JsonObject();
                g.addProperty("skuId", str(u, "userSaleId"));
                g.addProperty("productId", str(u, "productId"));
                g.addProperty("name", str(u, "productName"));
                g.addProperty("skuAttr", String.join(" ", ApiServer.GSON.fromJson(u.get("skuList"), String[].class)));
                g.addProperty("price", str(u, "price"));
                g.addProperty("postage", postage(u).toString());
                g.add("goodsLabels", u.get("salesTag"));
                g.addProperty("pic", str(u, "pic"));
                g.addProperty("num", n);
                goods.add(g);
                sum = sum.add(new BigDecimal(str(u, "price")).multiply(new BigDecimal(n)));
                post = post.max(postage(u));
            }
            d.addProperty("price", sum.setScale(2).toString());
            d.addProperty("postage", post.setScale(2).toString());
            d.add("goods", goods);
            d.addProperty("sellName", str(s, "userNick"));
            d.addProperty("sellIcon", str(s, "userAvatar"));
            d.addProperty("sellId", shop);
            return ok(d);
        });
    }

    static JsonObject search(Req r, int type) {
        String kw = r.q("keyword");
        return goods(p -> p.get("productType").getAsInt() == type && kw != null && str(p, "name").contains(kw),
                r.q("fieldSort"), r.q("sortOrder"), num(r, "pageNo", 1));
    }

    /** One page of the products that pass, as ShopMallInfo; sort is sendNum, minPrice or createTime (else catalogue order). */
    static JsonObject goods(Predicate<JsonObject> keep, String sort, String order, int page) {
        List<JsonObject> ps = rows("products", keep);
        if (sort != null) {
            Comparator<JsonObject> c = "minPrice".equals(sort) ? Comparator.comparing(p -> price(p, true))
                    : Comparator.comparingLong(p -> p.get(sort).getAsLong());
            ps.sort("asc".equals(order) ? c : c.reversed());
        }
        JsonArray l = new JsonArray();
        for (JsonObject p : ps) {
            JsonObject i = new JsonObject();
            i.add("productId", p.get("productId"));
            i.add("name", p.get("name"));
            i.addProperty("price", price(p, true).toString());
            i.add("image", p.get("image"));
            i.add("icons", p.get("icons"));
            i.add("type", p.get("productType"));
            l.add(i);
        }
        JsonObject w = page(l, page, 20).getAsJsonObject("data");
        return ok(w);
    }

    static JsonObject product(String id) {
        JsonObject p = find("products", "productId", id);
        if (p == null) throw fail(3000, "商品不存在");
        return p;
    }

    static BigDecimal price(JsonObject p, boolean min) {
        BigDecimal b = null;
        for (JsonElement s : p.getAsJsonArray("skus")) {
            BigDecimal v = new BigDecimal(str(s.getAsJsonObject(), "price"));
            b = b == null ? v : min ? b.min(v) : b.max(v);
        }
        return b;
    }

    /** The product and sku row of a mall sku id, or null. */
    static JsonObject[] sku(String id) {
        for (JsonObject p : rows("products", p -> true)) {
            for (JsonElement s : p.getAsJsonArray("skus")) {
                if (str(s.getAsJsonObject(), "goodsId").equals(id)) return new JsonObject[]{p, s.getAsJsonObject()};
            }
        }
        return null;
    }

    /** Refuses a quantity the sku's stock cannot cover (3002), or a sku that is gone (3001). */
    static JsonObject[] stock(String id, int num) {
        JsonObject[] ps = sku(id);
        if (ps == null) throw fail(3001, "商品已下架");
        int left = ps[1].get("stock").getAsInt();
        if (num < 1 || num > left) throw fail(3002, "库存不足,仅剩" + left + "件");
        return ps;
    }

    /** The sku whose attribute map equals the JSON key (the first sku when none does). */
    static JsonObject skuOf(JsonObject p, String key) {
        JsonElement k = has(key) ? JsonParser.parseString(key) : null;
        for (JsonElement s : p.getAsJsonArray("skus")) if (s.getAsJsonObject().get("key").equals(k)) return s.getAsJsonObject();
        return p.getAsJsonArray("skus").get(0).getAsJsonObject();
    }

    /** The value names of a sku's attributes, comma joined. */
    static String format(JsonObject s) {
        StringBuilder b = new StringBuilder();
        for (JsonElement f : arr("mallFormats")) {
            JsonElement v = s.getAsJsonObject("key").get(str(f.getAsJsonObject(), "id"));
            for (JsonElement o : f.getAsJsonObject().getAsJsonArray("valJsonList")) {
                if (v != null && str(o.getAsJsonObject(), "id").equals(v.getAsString())) b.append(b.length() > 0 ? "," : "").append(str(o.getAsJsonObject(), "name"));
            }
        }
        return b.toString();
    }

    static List<JsonObject> sales(Predicate<JsonObject> keep) {
        return rows("userSales", u -> !"0".equals(str(u, "onSale")) && stockOf(u) > 0 && keep.test(u));
    }

    static JsonObject sale(String id) {
        return find("userSales", "userSaleId", id);
    }

    static int stockOf(JsonObject u) {
        return u.has("stock") ? u.get("stock").getAsInt() : 1;
    }

    static BigDecimal postage(JsonObject u) {
        return has(str(u, "postage")) ? new BigDecimal(str(u, "postage")) : BigDecimal.ZERO;
    }

    /** A seller listing (u) or the mall's own sku (s of p) as SellerGoodDetailInfo. */
    static JsonObject listing(JsonObject u, JsonObject s, JsonObject p) {
        JsonObject g = new JsonObject();
        g.addProperty("goodsId", u == null ? str(s, "goodsId") : str(u, "userSaleId"));
        g.addProperty("productName", u == null ? str(p, "name") : str(u, "productName"));
        g.addProperty("formatString", u == null ? format(s) : String.join(",", ApiServer.GSON.fromJson(u.get("skuList"), String[].class)));
        g.addProperty("price", u == null ? str(s, "price") : str(u, "price"));
        g.addProperty("picture", u == null ? str(p, "image") : str(u, "pic"));
        g.addProperty("stock", u == null ? s.get("stock").getAsInt() : stockOf(u));
        if (u != null) g.add("labels", u.get("salesTag"));
        return g;
    }

    /** The seller's UserDto; "0" is the mall itself. */
    static JsonObject seller(String uid) {
        JsonObject u = "0".equals(uid) ? new JsonObject() : FeedRoutes.user(uid);
        if ("0".equals(uid)) u.addProperty("userNick", "官方自营");
        u.addProperty("userId", Long.parseLong(uid));
        return u;
    }
}
