// Part of the backend stand-in: the calls of the shop screens (recommend, categories, albums, goods
// lists, goods detail, collect, add to cart, goods comments, models), seeded from stubs/data/shop.json
// and the goods of stubs/data/goods.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShopApi {
    /** Items per page of every paged shop list. */
    public static final int PAGE = 4;
    private static JsonObject shop;

    static void register(BackendServer.Router r) {
        shop = BackendServer.data("shop").getAsJsonObject();
        for (JsonObject g : Db.goods) {
            if (!g.has("comments")) {
                g.add("comments", new JsonArray());
            }
        }
        r.on("goods_category/selected", req -> {
            JsonObject content = new JsonObject();
            content.add("newest", shop.get("newest"));
            JsonArray albums = new JsonArray();
            for (JsonElement a : shop.getAsJsonArray("albums")) {
                JsonObject album = new JsonObject();
                album.add("img", a.getAsJsonObject().get("img"));
                album.add("name", a.getAsJsonObject().get("name"));
                List<JsonObject> goods = albumGoods(a.getAsJsonObject());
                album.addProperty("count", goods.size());
                album.addProperty("sales_sum", goods.stream().mapToInt(g -> g.get("sales_sum").getAsInt()).sum());
                albums.add(album);
            }
            content.add("recommend", albums);
            return BackendServer.ok(content);
        });
        r.on("goods_category/classification", req -> BackendServer.ok(shop.get("categories")));
        r.on("goods/productlist/{id}/{order}", req -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject g : Db.goods) {
                if (g.get("cat_id").getAsString().equals(req.param("id"))) {
                    goods.add(g);
                }
            }
            Comparator<JsonObject> by;
            switch ((req.intParam("order", 1) + 1) / 2) {
                case 2:
                    by = Comparator.comparingDouble(g -> g.get("shop_price").getAsDouble());
                    break;
                case 3:
                    by = Comparator.comparingInt(g -> g.get("sales_sum").getAsInt());
                    break;
                default:
                    by = Comparator.comparingInt(g -> g.get("goods_id").getAsInt());
            }
            goods.sort(req.intParam("order", 1) % 2 == 0 ? by.reversed() : by);
            return listPage(goods, req.intParam("page", 1));
        });
        r.on("goods_category/classtype", req -> {
            int type = req.intParam("type", 0);
            JsonArray albums = shop.getAsJsonArray("albums");
            List<JsonObject> goods;
            if (type == 5) {
                goods = new ArrayList<>(Db.goods);
                goods.sort(Comparator.comparingLong((JsonObject g) -> g.get("add_time").getAsLong()).reversed());
            } else if (type >= 1 && type <= albums.size()) {
                goods = albumGoods(albums.get(type - 1).getAsJsonObject());
            } else {
                goods = new ArrayList<>();
            }
            return listPage(goods, req.intParam("page", 1));
        });
        r.on("recommend", req -> {
            String type = req.param("type", "");
            int page = req.intParam("page", 1);
            JsonObject content = new JsonObject();
            if (type.isEmpty()) {
                JsonArray banner = new JsonArray();
                for (JsonElement id : shop.getAsJsonArray("banner")) {
                    banner.add(pick(goods(id.getAsString()), "goods_id", "original_img"));
                }
                content.add("banner", banner);
                content.add("link_pic", shop.get("link_pic"));
            }
            if (type.isEmpty() || type.equals("new")) {
                List<JsonObject> goods = new ArrayList<>(Db.goods);
                goods.sort(Comparator.comparingLong((JsonObject g) -> g.get("add_time").getAsLong()).reversed());
                content.add("new_goods", page(goods, page, "goods_id", "goods_name", "market_price", "shop_price", "original_img"));
            }
            if (type.isEmpty() || type.equals("recommend")) {
                content.add("recommend_goods", page(listed("recommend"), page, "goods_id", "goods_name", "market_price", "shop_price", "original_img"));
            }
            if (type.isEmpty() || type.equals("theme")) {
                content.add("theme_goods", page(listed("theme"), page, "goods_id", "goods_name", "shop_price", "original_img"));
            }
            return BackendServer.ok(content);
        });
        BackendServer.Handler detail = req -> {
            JsonObject g = goods(req.param("goodsid"));
            if (g == null) {
                throw new BackendServer.Fail(404, "no such goods", 404);
            }
            JsonObject content = new JsonObject();
            content.add("img", g.get("img"));
            content.add("content", g.get("content"));
            content.add("prodict", pick(g, "goods_name", "original_img", "shop_price", "market_price", "store_count"));
            content.add("style", g.get("style"));
            JsonArray styledata = new JsonArray();
            for (JsonElement s : g.getAsJsonArray("styledata")) {
                JsonObject spec = s.getAsJsonObject().deepCopy();
                spec.add("goods_id", g.get("goods_id"));
                styledata.add(spec);
            }
            content.add("styledata", styledata);
            String uid = req.param("uid", "");
            content.addProperty("is_collect", collected(uid).contains(g.get("goods_id").getAsString()) ? 1 : 0);
            return BackendServer.ok(content);
        };
        r.on("goods/goodsdetails/{goodsid}/{uid}", detail);
        r.on("goods/goodsdetails/{goodsid}", detail);
        r.on("goods_collect/addcollect/{goodsid}/{type}", req -> {
            JsonObject user = req.user();
            if (goods(req.param("goodsid")) == null) {
                throw new BackendServer.Fail(0, "商品不存在");
            }
            Set<String> set = collected(user.get("user_id").getAsString());
            if ("0".equals(req.param("type"))) {
                set.add(req.param("goodsid"));
                return BackendServer.result(1, "收藏成功", "");
            }
            set.remove(req.param("goodsid"));
            return BackendServer.result(1, "取消收藏", "");
        });
        r.on("goods/cart", req -> {
            JsonObject user = req.user();
            JsonObject g = goods(req.param("goods_id"));
            JsonObject spec = g == null ? null : spec(g, req.param("spec_key", ""));
            int num = req.intParam("goods_num", 0);
            if (spec == null || num < 1) {
                throw new BackendServer.Fail(0, "商品规格不存在", 400);
            }
            List<JsonObject> cart = Db.cart(user);
            for (JsonObject line : cart) {
                if (line.get("goods_id").getAsString().equals(req.param("goods_id"))
                        && line.get("spec_key").getAsString().equals(spec.get("key").getAsString())) {
                    line.addProperty("count", line.get("count").getAsInt() + num);
                    return BackendServer.result(1, "加入购物车成功", "");
                }
            }
            JsonObject line = pick(g, "goods_id", "goods_name", "original_img");
            line.addProperty("id", String.valueOf(nextCartId()));
            line.add("spec_key", spec.get("key"));
            line.add("spec_key_name", spec.get("key_name"));
            line.add("goods_price", spec.get("price"));
            line.addProperty("count", num);
            line.addProperty("choosed", false);
            cart.add(line);
            return BackendServer.result(1, "加入购物车成功", "");
        });
        r.on("goods/comment/list", req -> {
            JsonObject g = goods(req.param("id"));
            List<JsonObject> comments = new ArrayList<>();
            if (g != null) {
                for (JsonElement c : g.getAsJsonArray("comments")) {
                    comments.add(c.getAsJsonObject());
                }
            }
            long good = comments.stream().filter(c -> !c.has("level") || c.get("level").getAsInt() >= 4).count();
            JsonObject content = new JsonObject();
            content.addProperty("good_comment", String.valueOf(comments.isEmpty() ? 100 : good * 100 / comments.size()));
            JsonArray list = page(comments, req.intParam("page", 1), "username", "add_time", "spec", "content", "img");
            content.add("comment_list", list);
            JsonObject answer = BackendServer.ok(content);
            answer.addProperty("count", list.size());
            return answer;
        });
        r.on("model/info/{id}", req -> {
            for (JsonElement m : shop.getAsJsonArray("models")) {
                JsonObject model = m.getAsJsonObject();
                if (model.get("model_id").getAsString().equals(req.param("id"))) {
                    JsonObject content = pick(model, "name", "nickname", "job", "avatar", "feature");
                    content.add("life_pic", urls(model.get("life_pic")));
                    content.add("goods_pic", urls(model.get("goods_pic")));
                    return BackendServer.ok(content);
                }
            }
            return BackendServer.ok(null);
        });
    }

    /** The goods ids a user has collected, the same set the goods collection screen lists. */
    public static Set<String> collected(String userId) {
        JsonObject user = Db.find("user_id", userId);
        return user == null ? new HashSet<>() : NewsApi.goodsCollect(user);
    }

    public static JsonObject goods(String id) {
        return Db.find(Db.goods, "goods_id", id);
    }

    /** The spec of a goods with this styledata key, or null. */
    public static JsonObject spec(JsonObject goods, String key) {
        for (JsonElement s : goods.getAsJsonArray("styledata")) {
            if (s.getAsJsonObject().get("key").getAsString().equals(key)) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    private static int nextCartId() {
        int max = 0;
        for (List<JsonObject> cart : Db.carts.values()) {
            for (JsonObject line : cart) {
                max = Math.max(max, line.get("id").getAsInt());
            }
        }
        return max + 1;
    }

    private static List<JsonObject> albumGoods(JsonObject album) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement id : album.getAsJsonArray("goods")) {
            goods.add(goods(id.getAsString()));
        }
        return goods;
    }

    private static List<JsonObject> listed(String member) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement id : shop.getAsJsonArray(member)) {
            goods.add(goods(id.getAsString()));
        }
        return goods;
    }

    /** ProductListBean: one page of goods, msg.page the last page. */
    private static JsonObject listPage(List<JsonObject> goods, int page) {
        JsonObject msg = new JsonObject();
        msg.addProperty("page", (goods.size() + PAGE - 1) / PAGE);
        return BackendServer.result(1, msg, page(goods, page, "goods_id", "goods_name", "shop_price", "sales_sum", "original_img"));
    }

    private static JsonArray page(List<JsonObject> items, int page, String... members) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(page - 1, 0) * PAGE; i < items.size() && i < page * PAGE; i++) {
            out.add(pick(items.get(i), members));
        }
        return out;
    }

    private static JsonObject pick(JsonObject from, String... members) {
        JsonObject o = new JsonObject();
        for (String m : members) {
            if (from.has(m)) {
                o.add(m, from.get(m));
            }
        }
        return o;
    }

    private static JsonObject urls(JsonElement list) {
        JsonObject o = new JsonObject();
        o.add("pic_url", list);
        return o;
    }
}
