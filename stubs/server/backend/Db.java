// Part of the backend stand-in: the state every area shares (users and their tokens, goods, carts, uploads).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Db {
    /** Users as JSON objects, seeded from stubs/data/users.json; each area adds the members it keeps. */
    public static final List<JsonObject> users = new ArrayList<>();

    /** Goods, seeded from stubs/data/goods.json (the shop calls serve them; orders read their prices). */
    public static final List<JsonObject> goods = new ArrayList<>();
    /** Cart lines per user id, as CarBean's lines read them (the goods detail adds, the cart calls change them). */
    public static final Map<String, List<JsonObject>> carts = new HashMap<>();
    /** Uploaded files (avatars, after-sale and review pictures) by their path upload/DIR/NAME, where they are served. */
    public static final Map<String, byte[]> files = new HashMap<>();

    static void reset() {
        carts.clear();
        files.clear();
        goods.clear();
        for (JsonElement item : BackendServer.data("goods").getAsJsonArray()) {
            goods.add(item.getAsJsonObject());
        }
        users.clear();
        for (JsonElement user : BackendServer.data("users").getAsJsonArray()) {
            users.add(user.getAsJsonObject());
        }
    }

    /** Keeps an uploaded file and answers the URL that serves it on this host. */
    public static String upload(String host, String dir, String extension, byte[] bytes) {
        String path = "upload/" + dir + "/" + UUID.randomUUID() + extension;
        files.put(path, bytes);
        return "https://" + host + "/" + path;
    }

    public static List<JsonObject> cart(JsonObject user) {
        return carts.computeIfAbsent(user.get("user_id").getAsString(), id -> new ArrayList<>());
    }

    public static JsonObject userByToken(String tokey) {
        return find("user_tokey", tokey);
    }

    public static JsonObject find(String member, String value) {
        return find(users, member, value);
    }

    public static JsonObject find(List<JsonObject> items, String member, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonObject item : items) {
            if (item.has(member) && value.equals(item.get(member).getAsString())) {
                return item;
            }
        }
        return null;
    }
}
