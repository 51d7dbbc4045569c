/*
 * Turns JSON text into plain Java maps and lists by walking Gson's parsed tree in toPlain, and
 * serialises objects with one shared Gson instance.
 */
package com.dortelor.mansnest.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON to maps and lists. Scalars come out as their JSON text (a number 1 as "1", not 1.0),
 * objects as maps and arrays as lists.
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> JsonToMap(String json) {
        // The cast throws ClassCastException when the top-level JSON is not an object; JSON null
        // gives null.
        return (Map<String, Object>) toPlain(new JsonParser().parse(json));
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> GsonToListMaps(String json) {
        // Array elements are not checked to be objects, so a non-object element fails only when it
        // is read as a Map.
        return (List<Map<String, Object>>) toPlain(new JsonParser().parse(json));
    }

    private static Object toPlain(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive()) {
            // getAsString also keeps booleans as text, so true becomes "true".
            return e.getAsString();
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) {
                list.add(toPlain(item));
            }
            return list;
        }
        // LinkedHashMap keeps the keys in the order they appear in the JSON.
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
            map.put(entry.getKey(), toPlain(entry.getValue()));
        }
        return map;
    }
}
