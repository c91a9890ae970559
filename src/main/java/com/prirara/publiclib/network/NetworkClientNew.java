package com.prirara.publiclib.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belritia.mqttserve.contants.ApiConstants;
import com.belritia.mqttserve.utils.SpUtil;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.prirara.publiclib.PublicApp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services (Gson bodies, Call or RxJava 2 results) on the REST host: the
 * setting "api_url" (SpUtil), else ApiConstants.BASE_URL. The client is rebuilt when the
 * setting changes.
 */
public class NetworkClientNew {

    private static final NetworkClientNew INSTANCE = new NetworkClientNew();

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private Retrofit mRetrofit;
    private String mBaseUrl;

    private NetworkClientNew() {
    }

    public static NetworkClientNew getInstance() {
        return INSTANCE;
    }

    public synchronized <T> T getService(Class<T> service) {
        String baseUrl = SpUtil.readString(PublicApp.getInstance().getContext(), "api_url");
        if (TextUtils.isEmpty(baseUrl)) baseUrl = ApiConstants.BASE_URL;
        if (!baseUrl.endsWith("/")) baseUrl = baseUrl + "/";
        if (mRetrofit == null || !baseUrl.equals(mBaseUrl)) {
            mBaseUrl = baseUrl;
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(mClient)
                    // Call callbacks on the main thread, as Retrofit delivers them on Android.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit.create(service);
    }
}
