// Stand-in API server's routes for publishing a post (not served): upload token, stickers, topics, items on sale, image check.
package stubs.api;

import com.cysalio.im.protocol.json.single.SingleNoticeReq;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import stubs.im.ImServer;
import stubs.upload.UploadServer;

import static stubs.api.ApiServer.*;
import static stubs.api.FeedRoutes.*;

final class PublishRoutes {
    static void install() {
        on("qiniu/token", r -> {
            r.user();
            if (!has(r.q("saveKey"))) throw fail(400, "saveKey is needed");
            return ok(UploadServer.token(r.q("saveKey")));
        });
        on("business/sys/sysSticker", r -> {
            JsonObject d = new JsonObject();
            d.add("list", arr("stickers"));
            return ok(d);
        });
        on("community/home/allTopicList", r -> {
            JsonArray l = new JsonArray();
            for (JsonElement t : arr("topics")) l.add(topic(t.getAsJsonObject(), me(r)));
            JsonObject d = new JsonObject();
            d.add("list", l);
            return ok(d);
        });
        on("market/userSales/list", r -> {
            String me = str(r.user(), "user_id");
            JsonArray l = new JsonArray();
            for (JsonObject s : rows("userSales", s -> me.equals(str(s, "userId")) && !"0".equals(str(s, "onSale")))) l.add(s);
            return page(l, num(r, "pageNo", 1), 20);
        });
        on("community/title/publish", r -> {
            String me = str(r.user(), "user_id");
            JsonObject in = JsonParser.parseString(r.body).getAsJsonObject(), p = new JsonObject();
            JsonArray pics = split(str(in, "pictures")), topics = split(str(in, "topicIds"));
            if (pics.size() == 0) throw fail(400, "至少发布一张图片");
            for (JsonElement t : topics) topicRow(t.getAsString());
            long sku = in.has("ownSkuId") ? in.get("ownSkuId").getAsLong() : 0;
            if (sku != 0 && rows("userSales", s -> me.equals(str(s, "userId")) && String.valueOf(sku).equals(str(s, "ownSkuId"))).isEmpty()) {
                throw fail(400, "只能关联自己在售的商品");
            }
            long id = next("posts", "titleId", 100);
            p.addProperty("titleId", String.valueOf(id));
            p.addProperty("userId", me);
            p.addProperty("content", str(in, "titleContent"));
            p.add("pictures", pics);
            p.addProperty("coverSize", str(in, "coverSize"));
            p.add("topicIds", topics);
            p.addProperty("location", str(in, "location"));
            for (String k : new String[]{"cover", "latitude", "longitude", "ownSkuId"}) if (in.has(k)) p.add(k, in.get(k));
            p.addProperty("time", System.currentTimeMillis());
            p.add("likes", new JsonArray());
            p.add("collects", new JsonArray());
            arr("posts").add(p);
            // the writer's followers hear of it (the count on their followed feed)
            for (JsonObject f : rows("follows", x -> me.equals(str(x, "to")))) ImServer.push(str(f, "from"), new SingleNoticeReq(0, null, null, 0, "newContentRelease"));
            JsonObject d = new JsonObject();
            d.addProperty("titleId", id);
            return ok(d);
        });
        // the image-safety check (Tencent AI vision_porn reply shape): the share of skin-coloured pixels
        on("vision/vision_porn", r -> {
            JsonObject o = new JsonObject();
            BufferedImage img = null;
            try {
                img = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(r.q("image"))));
            } catch (Exception e) {
                // not an image
            }
            // Only the presence of app_id and sign is checked here, whereas Tencent's service
            // checks the sign against the app's key and rejects a wrong one.
            if (!has(r.q("app_id")) || !has(r.q("sign")) || img == null) {
                o.addProperty("ret", img == null ? 16402 : 16385);
                o.addProperty("msg", img == null ? "image not valid" : "app_id or sign missing");
                return o;
            }
            // Tencent's service scores the image with its own recognition. This stub instead
            // counts the share of pixels that pass a fixed RGB skin-tone rule. It reports that
            // percentage as both porn and normal_hot_porn, and the rest as normal.
            int skin = 0, n = img.getWidth() * img.getHeight();
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    int c = img.getRGB(x, y), R = c >> 16 & 255, G = c >> 8 & 255, B = c & 255;
                    if (R > 95 && G > 40 && B > 20 && R > G + 15 && R > B && Math.max(R, Math.max(G, B)) - Math.min(R, Math.min(G, B)) > 15) skin++;
                }
            }
            int porn = skin * 100 / n;
            JsonArray tags = new JsonArray();
            tags.add(tag("normal", 100 - porn));
            tags.add(tag("porn", porn));
            tags.add(tag("normal_hot_porn", porn));
            JsonObject d = new JsonObject();
            d.add("tag_list", tags);
            o.addProperty("ret", 0);
            o.addProperty("msg", "ok");
            o.add("data", d);
            return o;
        });
    }

    /** "a,b," as ["a","b"]. */
    static JsonArray split(String s) {
        JsonArray a = new JsonArray();
        for (String x : s == null ? new String[0] : s.split(",")) if (!x.trim().isEmpty()) a.add(x.trim());
        return a;
    }

    static JsonObject tag(String name, int confidence) {
        JsonObject t = new JsonObject();
        t.addProperty("tag_name", name);
        t.addProperty("tag_confidence", confidence);
        return t;
    }
}
