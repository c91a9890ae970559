package com.ralsatia.kexiaobaorobotp2p.ui.utils;

import android.text.TextUtils;

import com.belritia.mqttserve.utils.SpUtil;
import com.google.gson.Gson;
import com.prirara.publiclib.PublicApp;
import com.ralsatia.kexiaobaorobotp2p.ui.message.GetMessageListRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Plain OkHttp calls of the app that do not go through Retrofit. */
public class OkhttpUtils {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /** Posts the system-message query (messages of this app of type msgType) to url. */
    public static void postMessageRequest(String url, Callback callback, String msgType) {
        String body = new Gson().toJson(new GetMessageListRequest("YOUR_APP_ID", msgType));
        Request request = new Request.Builder()
                .url(apiHost(url))
                .post(RequestBody.create(JSON, body))
                .build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * A fixed url of the code with its scheme, host and port taken from the setting "api_url"
     * (SpUtil) when that is set; the url as it is otherwise.
     */
    public static String apiHost(String url) {
        String api = SpUtil.readString(PublicApp.getInstance().getContext(), "api_url");
        HttpUrl base = TextUtils.isEmpty(api) ? null : HttpUrl.parse(api);
        HttpUrl fixed = HttpUrl.parse(url);
        if (base == null || fixed == null) {
            return url;
        }
        return fixed.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }
}
