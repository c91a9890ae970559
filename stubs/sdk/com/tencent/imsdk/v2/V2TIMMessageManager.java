// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2), which no registry serves at the API the code
// calls: the message store. The stand-in keeps no messages, so clearing a conversation's history
// only needs a logged-in user.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

public class V2TIMMessageManager {

    V2TIMMessageManager() {
    }

    public void clearC2CHistoryMessage(final String userID, final V2TIMCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (V2TIMManager.getInstance().getLoginUser() == null) {
                    callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                } else {
                    callback.onSuccess();
                }
            }
        });
    }
}
