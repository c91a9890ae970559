package com.prirara.publiclib.pub_utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * JSON helpers: Gson for beans, org.json for single top-level fields.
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

    /** The elements of a JSON array, each as Gson reads it without a bean class. */
    public static <T> List<T> getBeanList(String json) {
        return gson.fromJson(json, new TypeToken<List<T>>() {
        }.getType());
    }

    /** The value of a top-level key as text, "" when the key is absent; throws for non-JSON text. */
    public static String getJson(String json, String key) throws JSONException {
        return new JSONObject(json).optString(key);
    }

    /** The value of a top-level key as text, "" when the key is absent; throws for non-JSON text. */
    public static String getData(String key, String json) throws JSONException {
        return new JSONObject(json).optString(key);
    }

    /** The value of a top-level key as a number; throws when it is absent or not a number. */
    public static int getIntData(String key, String json) throws JSONException {
        return new JSONObject(json).getInt(key);
    }
}
