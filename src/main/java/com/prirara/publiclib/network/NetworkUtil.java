package com.prirara.publiclib.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.belritia.mqttserve.contants.ApiConstants;
import com.belritia.mqttserve.utils.SpUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

/**
 * Network state: whether the phone has a connection, and whether the REST host answers.
 */
public class NetworkUtil {

    private final Context mContext;

    public NetworkUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Emits, on an I/O thread, whether a TCP connection to the REST host (setting "api_url", else
     * ApiConstants.BASE_URL) opens within 3 s.
     */
    public Observable<Boolean> ping() {
        return Observable.fromCallable(() -> {
            String url = SpUtil.readString(mContext, "api_url");
            if (TextUtils.isEmpty(url)) url = ApiConstants.BASE_URL;
            URI uri = URI.create(url);
            int port = uri.getPort() != -1 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(uri.getHost(), port), 3000);
                return true;
            } catch (Exception e) {
                return false;
            }
        }).subscribeOn(Schedulers.io());
    }
}
