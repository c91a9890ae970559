package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.belritia.mqttserve.contants.ApiConstants;
import com.belritia.mqttserve.utils.SpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chat layer's account (phone number, token and nickname of the chat user) and the address
 * of its REST server.
 */
public class RestTools {
    public static String mPhoneNum = "";
    public static String mToken = "";
    public static String mNickName = "";
    public static String mRestUrl = ApiConstants.BASE_URL_CHATIM;

    /**
     * Asks the chat REST server for the groups the account joined or created and stores them
     * (SharedPreferences "im_groups", the JSON array under the account) for the group list. The
     * handler, when given, gets message 1 with the array once they are stored.
     */
    public static void queryGroupInfo(Context context, final String account, final Handler handler) {
        final SharedPreferences groups = context.getApplicationContext().getSharedPreferences("im_groups", Context.MODE_PRIVATE);
        Request request = new Request.Builder()
                .url(HttpUrl.get(mRestUrl).newBuilder().addPathSegment("queryGroupInfo")
                        .addQueryParameter("account", account).build())
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        return;
                    }
                    JSONArray list = new JSONObject(body.string()).optJSONArray("data");
                    if (list == null) {
                        return;
                    }
                    groups.edit().putString(account, list.toString()).apply();
                    if (handler != null) {
                        handler.obtainMessage(1, list.toString()).sendToTarget();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Takes the REST host from the "api_url" setting when one is set. */
    public static void initUrl(Context context) {
        String url = SpUtil.readString(context, "api_url");
        if (!TextUtils.isEmpty(url)) {
            mRestUrl = url;
        }
    }
}
