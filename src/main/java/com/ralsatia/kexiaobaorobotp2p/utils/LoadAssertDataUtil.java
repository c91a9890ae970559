/*
 * Loads bundled JSON files from the app's assets and turns them into lists with Gson. Each public
 * init method picks a file name, three of them by MainApplication's verifyValueFlag, reads the
 * whole file through loadData, and hands the text to str2list or str2Attributes. A missing file or
 * a null context yields null text, which the converters turn into an empty list, so callers
 * receive a list rather than null.
 */
package com.ralsatia.kexiaobaorobotp2p.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.model.TagInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ximalaya.ting.android.opensdk.model.metadata.Attributes;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoadAssertDataUtil {
    private static final String TAG = "LoadAssertDataUtil";
    private static final int DEFAULT_SIZE = 10;

    public static List<TagInfo> initDataList(Context context) {
        // A true verifyValueFlag selects tuijian_category.json and false selects its _xm
        // counterpart; initDataList2 and loadCategoryData choose their files the same way.
        String jsonString = LoadAssertDataUtil.loadData(context, MainApplication.getInstance().verifyValueFlag ? "tuijian_category.json" : "tuijian_category_xm.json");
        return str2list(jsonString);
    }

    public static List<TagInfo> initDataListByBeilehu(Context context) {
        String jsonString = LoadAssertDataUtil.loadData(context, "tuijian_category_t240.json");
        return str2list(jsonString);
    }

    public static List<TagInfo> initDataList2(Context context) {
        String jsonString = LoadAssertDataUtil.loadData(context, MainApplication.getInstance().verifyValueFlag ? "jinrituijian.json" : "jinrituijian_xm.json");
        return str2list(jsonString);
    }

    public static List<Attributes> loadCategoryData(Context context) {
        String jsonString = LoadAssertDataUtil.loadData(context, MainApplication.getInstance().verifyValueFlag ? "category_menu.json" : "category_menu_xm.json");
        return str2Attributes(jsonString);
    }


    //输入流读成字符串
    public static String loadData(Context context, String dataUri) {
        // Returns null for a null context or for any IOException while opening or reading; the
        // finally block closes the stream in either case.
        if (context == null) {
            return null;
        }

        InputStream is = null;
        try {
            is = context.getResources().getAssets().open(dataUri);
            // The buffer is sized from available() and filled by a single read call, and its bytes
            // become a String in the platform default charset.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            return new String(buffer);
        } catch (IOException e) {
            Log.e(TAG, "load error");
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.d(TAG, "close error");
                }
            }
        }
        return null;
    }

    /**
     * 将Json转换为list
     *
     * @param jsonString
     * @return
     */
    private static List<TagInfo> str2list(String jsonString) {
        // Null or empty text gives Collections.emptyList(), which cannot be modified, whereas the
        // parsing path returns a mutable ArrayList.
        if (TextUtils.isEmpty(jsonString)) return Collections.emptyList();
        List<TagInfo> list = new ArrayList<>(DEFAULT_SIZE);
        try {
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(jsonString).getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement jsonElement : jsonArray) {
                list.add(gson.fromJson(jsonElement, TagInfo.class));
            }
        } catch (Exception e) {
            Log.e(TAG, "error jsonString: ");
        }
        return list;
    }

    /**
     * 将Json转换为list
     *
     * @param jsonString
     * @return
     */
    private static List<Attributes> str2Attributes(String jsonString) {
        // Follows the same steps as str2list, with Attributes as the target type, including the
        // partial result on a mid-array failure.
        if (TextUtils.isEmpty(jsonString)) return Collections.emptyList();
        List<Attributes> list = new ArrayList<>(DEFAULT_SIZE);
        try {
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(jsonString).getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement jsonElement : jsonArray) {
                list.add(gson.fromJson(jsonElement, Attributes.class));
            }
        } catch (Exception e) {
            Log.e(TAG, "error jsonString: ");
        }
        return list;
    }
}
