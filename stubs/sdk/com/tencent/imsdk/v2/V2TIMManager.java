// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2), which no registry serves at the API the code
// calls. initSDK connects at once (this machine has no IM cloud: onConnecting, onConnectSuccess);
// login accepts a non-empty user id and signature, as the cloud would for a valid one, and keeps the
// user until logout. Results come on the main thread.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class V2TIMManager {

    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<V2TIMSDKListener> listeners = new ArrayList<>();
    private boolean initialized;
    private String loginUser;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        if (sdkAppID == 0) {
            return false;
        }
        initialized = true;
        final List<V2TIMSDKListener> current = new ArrayList<>(listeners);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (V2TIMSDKListener listener : current) {
                    listener.onConnecting();
                    listener.onConnectSuccess();
                }
            }
        });
        return true;
    }

    public void login(final String userID, final String userSig, final V2TIMCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    callback.onError(ERR_SDK_NOT_INITIALIZED, "sdk not init");
                } else if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
                    callback.onError(ERR_INVALID_PARAMETERS, "userID or userSig is empty");
                } else {
                    loginUser = userID;
                    callback.onSuccess();
                }
            }
        });
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void logout(final V2TIMCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loginUser == null) {
                    callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
                    return;
                }
                loginUser = null;
                callback.onSuccess();
            }
        });
    }
}
