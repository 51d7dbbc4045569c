// Part of the backend stand-in: the state every area shares (users and their tokens).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Db {
    /** Users as JSON objects, seeded from stubs/data/users.json; each area adds the members it keeps. */
    public static final List<JsonObject> users = new ArrayList<>();

    static void reset() {
        users.clear();
        JsonArray seed = BackendServer.data("users").getAsJsonArray();
        for (JsonElement user : seed) {
            users.add(user.getAsJsonObject());
        }
    }

    public static JsonObject userByToken(String tokey) {
        return find("user_tokey", tokey);
    }

    public static JsonObject find(String member, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonObject user : users) {
            if (user.has(member) && value.equals(user.get(member).getAsString())) {
                return user;
            }
        }
        return null;
    }
}
