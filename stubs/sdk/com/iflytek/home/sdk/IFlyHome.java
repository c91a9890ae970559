// Stand-in for the iFlytek home SDK (com.iflytek.home.sdk), a vendor aar no registry serves:
// the smart-home account and its web pages. This machine has no iFlytek cloud: openLogin signs the
// parent in at once; register ties a web view to a page tag (a new one when none is given) and shows
// in it the page that openWebPage names, a plain local HTML page with the page name and its
// parameters; openAuthorizePage authorizes a device from a scanned code when signed in. Results come
// on the main thread.
package com.iflytek.home.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.WebView;

import com.iflytek.home.sdk.callback.AuthResultCallback;
import com.iflytek.home.sdk.callback.IFlyHomeCallback;
import com.iflytek.home.sdk.callback.IFlyHomeLoginCallback;

import java.util.HashMap;
import java.util.Map;

public class IFlyHome {

    public enum LoginWay {
        STANDARD
    }

    public static final IFlyHome INSTANCE = new IFlyHome();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, WebView> pages = new HashMap<>();
    private String appKey;
    private boolean login;
    private int nextTag;

    private IFlyHome() {
    }

    public void init(Context context, String appKey, LoginWay loginWay) {
        this.appKey = appKey;
    }

    public boolean isLogin() {
        return login;
    }

    public void openLogin(final IFlyHomeLoginCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appKey)) {
                    callback.onLoginFailed(-1, new IllegalStateException("IFlyHome.init was not called"));
                    return;
                }
                login = true;
                callback.onLoginSuccess();
            }
        });
    }

    public String register(WebView webView, IFlyHomeCallback callback) {
        return register(webView, callback, null);
    }

    public String register(WebView webView, IFlyHomeCallback callback, String tag) {
        if (TextUtils.isEmpty(tag)) {
            tag = "page-" + (++nextTag);
        }
        pages.put(tag, webView);
        return tag;
    }

    public void unregisterWebView(String tag) {
        pages.remove(tag);
    }

    public void openWebPage(String tag, String page, HashMap<String, String> params) {
        WebView webView = pages.get(tag);
        if (webView == null) {
            return;
        }
        StringBuilder html = new StringBuilder("<html><body><h3>").append(Html.escapeHtml(page)).append("</h3>");
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                html.append("<p>").append(Html.escapeHtml(param.getKey())).append(": ")
                        .append(Html.escapeHtml(String.valueOf(param.getValue()))).append("</p>");
            }
        }
        webView.loadDataWithBaseURL(null, html.append("</body></html>").toString(), "text/html", "UTF-8", null);
    }

    public void openAuthorizePage(WebView webView, final String url, final AuthResultCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!login) {
                    callback.onFailed("not logged in");
                } else if (TextUtils.isEmpty(url)) {
                    callback.onFailed("invalid code");
                } else {
                    callback.onSuccess();
                }
            }
        });
    }
}
