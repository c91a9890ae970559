package com.belritia.mqttserve.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * JSON helpers of the SDK, on Gson.
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /** A bean of the given class read from the JSON text; null for empty text. */
    public static <T> T getSingleBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /** The value of a top-level key as text, or null when the key is absent or null. */
    public static String getJson(String json, String key) {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        JsonElement element = object.get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }
}
