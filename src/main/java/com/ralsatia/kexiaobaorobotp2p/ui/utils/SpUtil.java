/*
 * Wraps one private SharedPreferences file with typed read, write and remove helpers, plus
 * Gson-based storage of maps as JSON strings. The file is named by APP_NAME and is fetched through
 * the MainApplication instance on every call. Every write goes through apply(), so the in-memory
 * value changes at once while the disk write happens in the background. The key constants name
 * entries that callers read and write through these helpers.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

public class SpUtil {

    public static final String KEY_AGORA_TOKEN = "agora_token";

    public static final String APP_NAME = "CCRobot";

    public static final String IMToken = "IMToken";
    public static final String IMUserId = "IMUserId";

    public static final String KEY_CALL_NICKNAMES = "call_nicknames";

    public static final String KEY_LOGIN_COUNT = "login_count";
    public static final String KEY_LAST_LOGIN_TIME = "last_login_time";

    public static final String KEY_TENCENT_ANGLE = "tencent_angle";
    public static final String KEY_DEVICE_VERSION_CODE = "device_version_code_map";
    public static final String KEY_ROBOT_TYPE = "robot_type";

    public static final String KEY_DEVICE_PROTOCOL_VERSION = "device_protocol_version";


    /**
     * Returns "" when the key is absent, so a missing entry and a stored empty string look the
     * same; use the two-argument overload to pick a distinct default.
     */
    public static String readString(final String key) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getString(key, "");
    }

    public static String readString(final String key, final String defValue) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getString(key, defValue);
    }


    public static void writeString(final String key, final String value) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * An absent key reads as false; the one-argument int and long readers below likewise fall back
     * to 0.
     */
    public static boolean readBoolean(final String key) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getBoolean(key, false);
    }

    public static void writeBoolean(final String key, boolean value) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public static int readInt(final String key) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getInt(key, 0);
    }

    public static int readInt(final String key, final int defValue) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getInt(key, defValue);
    }

    public static void writeInt(final String key, int value) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public static long readLong(final String key) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getLong(key, 0);
    }

    public static long readLong(final String key, final long defValue) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getLong(key, defValue);
    }

    public static void writeLong(final String key, final long value) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        sharedPreferences.edit().putLong(key, value).apply();
    }


    public static void remove(final String key) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        sharedPreferences.edit().remove(key).apply();
    }

    /**
     * Clears every entry in this preferences file at once, including any stored under the key
     * constants above, not just one group of them.
     */
    public static void removeAll() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        sharedPreferences.edit().clear().apply();
    }

    /**
     * Resolved on every call rather than cached in a field, so it needs the MainApplication
     * instance to exist; Android caches preferences objects per name, so repeated calls return the
     * same object.
     */
    public static SharedPreferences getSharedPreferences() {
        return MainApplication.getInstance()
                .getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
    }


    /**
     * Serializes the whole map with Gson into one JSON string under key, replacing any earlier
     * value; if serialization throws, the error is printed and apply() still runs on an editor
     * with no pending change, so the old value stays.
     */
    public static <K, V> void putHashMapData(String key, Map<K, V> datas) {
        SharedPreferences.Editor sp = getSharedPreferences().edit();
        try {
            Gson gson = new Gson();
            //转换成json数据，再保存
            String strJson = gson.toJson(datas);
            sp.putString(key, strJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sp.apply();
    }

    /**
     * Returns null when nothing or "" is stored; otherwise it parses a JSON object and converts
     * each value with classType, so keys always come back as strings, e.g. stored {"a":3} read
     * with Integer.class gives "a" mapped to 3. Parse errors and a stored value that is not a JSON
     * object are not caught here and reach the caller.
     */
    public static <V> HashMap<String, V> getHashMapData(String key, Class<V> classType) {
        HashMap<String, V> map = null;
        SharedPreferences sp = getSharedPreferences();
        String strJson = sp.getString(key, "");

        if ("".equals(strJson)) {
            return null;
        }

        map = new HashMap<>();

        JsonParser jsonParser = new JsonParser();

        JsonObject jsonObject = jsonParser.parse(strJson).getAsJsonObject();

        Gson gson = new Gson();

        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            // Each value is converted separately against classType, so no generic type token is
            // needed for the map as a whole.
            map.put(entry.getKey(), gson.fromJson(entry.getValue(), classType)
            );
        }
        return map;
    }
}
