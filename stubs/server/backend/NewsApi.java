// Part of the backend stand-in: the calls of the news screens (articles per channel, browse history,
// article collections, comments and likes) and of the goods collection screen.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewsApi {
    /** Articles, newest first. */
    public static final List<JsonObject> articles = new ArrayList<>();
    /** Comments and replies (a reply has a parent comid). */
    public static final List<JsonObject> comments = new ArrayList<>();
    /** Per user id: browsed article ids, collected article ids, collected goods ids (insertion order). */
    public static final Map<String, LinkedHashSet<Integer>> browsed = new HashMap<>();
    public static final Map<String, LinkedHashSet<Integer>> collected = new HashMap<>();
    static final Map<String, Set<String>> goodsCollected = new HashMap<>();
    /** Per comid: the ids of the users who like it. */
    static final Map<Integer, Set<String>> likes = new HashMap<>();
    private static int nextComid;
    private static final java.util.Comparator<JsonObject> NEWEST_FIRST =
            (a, b) -> Integer.compare(b.get("articleid").getAsInt(), a.get("articleid").getAsInt());

    static void register(BackendServer.Router r) {
        articles.clear();
        comments.clear();
        browsed.clear();
        collected.clear();
        goodsCollected.clear();
        likes.clear();
        JsonObject data = BackendServer.data("news").getAsJsonObject();
        for (JsonElement item : data.getAsJsonArray("articles")) {
            articles.add(item.getAsJsonObject());
        }
        for (JsonElement item : data.getAsJsonArray("comments")) {
            comments.add(item.getAsJsonObject());
        }
        nextComid = comments.size() + 1;
        articles.sort(NEWEST_FIRST);

        r.on("admin/article/articlelist", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : articles) {
                if (a.get("type").getAsString().equals(req.param("type"))) {
                    list.add(a);
                }
            }
            return listPage(list, req.intParam("page", 1), req.intParam("limit", 15));
        });
        r.on("admin/article/read", req -> {
            JsonObject user = req.user();
            LinkedHashSet<Integer> ids = set(browsed, user);
            int aid = req.intParam("id", 0);
            article(aid);
            ids.remove(aid);
            ids.add(aid);
            return BackendServer.ok("");
        });
        r.on("admin/browselog/browseList", req -> listPage(articles(set(browsed, req.user())), req.intParam("page", 1), 15));
        r.on("admin/browselog/delete", req -> {
            set(browsed, req.user()).removeAll(ids(req.param("id", "")));
            return BackendServer.ok("");
        });
        r.on("admin/collection/addcollection", req -> {
            int aid = req.intParam("id", 0);
            article(aid);
            set(collected, req.user()).add(aid);
            return BackendServer.ok("");
        });
        r.on("admin/collection/delete", req -> {
            set(collected, req.user()).removeAll(ids(req.param("id", "")));
            return BackendServer.ok("");
        });
        r.on("admin/collection/collectionList", req -> listPage(articles(set(collected, req.user())), req.intParam("page", 1), 15));
        r.on("admin/collection/detail", req -> {
            JsonObject content = new JsonObject();
            content.addProperty("save", String.valueOf(set(collected, req.user()).contains(req.intParam("id", 0))));
            return BackendServer.ok(content);
        });
        r.on("admin/comments/comlist", req -> commentPage(req, "aid"));
        r.on("admin/comments/comread", req -> commentPage(req, "parent"));
        r.on("admin/comments/save", req -> {
            JsonObject user = req.user();
            String content = req.param("content", "");
            if (content.trim().isEmpty()) {
                throw new BackendServer.Fail(0, "评论内容不能为空");
            }
            JsonObject c = new JsonObject();
            if (req.param("comid") != null) {
                JsonObject parent = comment(req.intParam("comid", 0));
                parent.addProperty("comnum", parent.get("comnum").getAsInt() + 1);
                c.addProperty("aid", parent.get("aid").getAsInt());
                c.addProperty("parent", parent.get("comid").getAsInt());
            } else {
                c.addProperty("aid", article(req.intParam("aid", 0)).get("articleid").getAsInt());
                c.addProperty("parent", 0);
            }
            c.addProperty("comid", nextComid++);
            c.addProperty("user_id", user.get("user_id").getAsString());
            c.addProperty("nickname", user.get("nickname").getAsString());
            c.addProperty("head_pic", user.get("head_pic").getAsString());
            c.addProperty("comcontent", content);
            c.addProperty("comcreatetime", String.valueOf(System.currentTimeMillis() / 1000));
            c.addProperty("comclick", "0");
            c.addProperty("comnum", 0);
            comments.add(c);
            return BackendServer.ok("");
        });
        r.on("admin/comments/addclick", req -> {
            String uid = req.user().get("user_id").getAsString();
            JsonObject c = comment(req.intParam("id", 0));
            Set<String> users = likes.computeIfAbsent(c.get("comid").getAsInt(), k -> new HashSet<>());
            boolean like = req.intParam("type", 1) == 1;
            if (like ? !users.add(uid) : !users.remove(uid)) {
                throw new BackendServer.Fail(0, like ? "已经点过赞了" : "还没有点赞");
            }
            c.addProperty("comclick", String.valueOf(users.size()));
            return BackendServer.ok("");
        });
        r.on("admin/article/addarticle", req -> {
            req.user();
            JsonObject a = new JsonObject();
            for (String key : new String[]{"title", "time", "description", "body", "source", "tags_string", "ltype",
                    "lipic_320", "lipic_640", "type", "url"}) {
                a.addProperty(key, req.param(key, ""));
            }
            a.addProperty("click", req.intParam("click", 0));
            a.addProperty("articleid", req.intParam("articleid", 0));
            JsonArray limg = new JsonArray();
            for (String url : req.param("limg", "").split(",")) {
                if (!url.isEmpty()) {
                    limg.add(url);
                }
            }
            a.add("limg", limg);
            articles.removeIf(old -> old.get("articleid").getAsInt() == a.get("articleid").getAsInt());
            articles.add(a);
            articles.sort(NEWEST_FIRST);
            return BackendServer.ok("");
        });
        r.on("goods_collect/collectList", req -> {
            List<String> ids = new ArrayList<>(goodsCollect(req.user()));
            Collections.reverse(ids);
            JsonArray rows = new JsonArray();
            for (String id : ids) {
                JsonObject goods = Db.find(Db.goods, "goods_id", id);
                if (goods == null) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("collect_id", id);
                for (String key : new String[]{"goods_id", "original_img", "goods_name", "keywords", "shop_price"}) {
                    row.add(key, goods.get(key));
                }
                rows.add(row);
            }
            return BackendServer.ok(rows.size() == 0 ? null : rows);
        });
        r.on("goods_collect/delete", req -> {
            Set<String> ids = goodsCollect(req.user());
            for (String id : req.param("id", "").split(",")) {
                ids.remove(id.trim());
            }
            return BackendServer.ok("");
        });
    }

    /** The goods ids a user collected (the goods detail's goods_collect/addcollect adds and removes them). */
    public static Set<String> goodsCollect(JsonObject user) {
        return goodsCollected.computeIfAbsent(user.get("user_id").getAsString(), k -> new LinkedHashSet<>());
    }

    static LinkedHashSet<Integer> set(Map<String, LinkedHashSet<Integer>> map, JsonObject user) {
        return map.computeIfAbsent(user.get("user_id").getAsString(), k -> new LinkedHashSet<>());
    }

    /** The articles of these ids, the last added first. */
    private static List<JsonObject> articles(Set<Integer> ids) {
        List<JsonObject> list = new ArrayList<>();
        for (int id : ids) {
            list.add(0, article(id));
        }
        return list;
    }

    static JsonObject article(int aid) {
        for (JsonObject a : articles) {
            if (a.get("articleid").getAsInt() == aid) {
                return a;
            }
        }
        throw new BackendServer.Fail(0, "文章不存在");
    }

    private static JsonObject comment(int comid) {
        for (JsonObject c : comments) {
            if (c.get("comid").getAsInt() == comid) {
                return c;
            }
        }
        throw new BackendServer.Fail(0, "评论不存在");
    }

    /** "12,34," into its ids, empty parts skipped. */
    private static List<Integer> ids(String text) {
        List<Integer> ids = new ArrayList<>();
        for (String part : text.split(",")) {
            if (!part.trim().isEmpty()) {
                ids.add(Integer.parseInt(part.trim()));
            }
        }
        return ids;
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = (Math.max(page, 1) - 1) * size;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
    }

    /** {code 1, msg {num, count}, content [...]}: a page past the end is an empty list. */
    private static JsonObject listPage(List<JsonObject> list, int page, int size) {
        List<JsonObject> content = page(list, page, size);
        JsonObject msg = new JsonObject();
        msg.addProperty("num", content.size());
        msg.addProperty("count", list.size());
        return BackendServer.result(1, msg, content);
    }

    /** Top-level comments of an article (aid) or replies of a comment (parent), oldest first, with the caller's isclick. */
    private static JsonObject commentPage(BackendServer.Request req, String member) {
        int id = req.intParam("id", 0);
        JsonObject user = Db.userByToken(req.header("Tokey"));
        String uid = user != null ? user.get("user_id").getAsString() : req.param("uid", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments) {
            if (c.get(member).getAsInt() == id && ("parent".equals(member) || c.get("parent").getAsInt() == 0)) {
                JsonObject row = c.deepCopy();
                row.addProperty("isclick", likes.getOrDefault(c.get("comid").getAsInt(), Collections.emptySet()).contains(uid) ? 1 : 0);
                list.add(row);
            }
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("count", list.size());
        JsonObject answer = BackendServer.result(1, msg, page(list, req.intParam("page", 1), req.intParam("num", 15)));
        answer.addProperty("count", list.size());
        return answer;
    }
}
