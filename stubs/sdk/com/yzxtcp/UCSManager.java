// Stand-in for the YZX (UCS) IM/TCP SDK (com.yzxIM, com.yzxtcp), a vendor jar no registry serves:
// the TCP connection to the IM cloud, which this machine does not have. connect accepts a non-empty
// token (onLogin 300107 and status 300108, connected); an empty one is refused (onLogin 300103,
// token invalid). The listener is called on the calling thread, as from the SDK's own thread.
package com.yzxtcp;

import android.text.TextUtils;

import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;
import com.yzxtcp.listener.ISdkStatusListener;

import java.util.ArrayList;
import java.util.List;

public class UCSManager {

    public static final int LOGIN_SUCCESS = 300107;
    public static final int TOKEN_INVALID = 300103;
    public static final int TCP_CONNECT_OK = 300108;

    private static final List<ISdkStatusListener> statusListeners = new ArrayList<>();
    private static boolean connected;

    public static void connect(String token, ILoginListener listener) {
        UcsReason reason;
        List<ISdkStatusListener> notify;
        synchronized (UCSManager.class) {
            connected = !TextUtils.isEmpty(token);
            reason = new UcsReason(connected ? LOGIN_SUCCESS : TOKEN_INVALID);
            reason.setMsg(connected ? "login success" : "token is empty");
            notify = new ArrayList<>(statusListeners);
        }
        if (listener != null) {
            listener.onLogin(reason);
        }
        if (connected) {
            UcsReason status = new UcsReason(TCP_CONNECT_OK);
            status.setMsg("tcp connected");
            for (ISdkStatusListener statusListener : notify) {
                statusListener.onSdkStatus(status);
            }
        }
    }

    public static synchronized boolean isConnect() {
        return connected;
    }

    public static synchronized void setISdkStatusListener(ISdkStatusListener listener) {
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public static synchronized void removeISdkStatusListener(ISdkStatusListener listener) {
        statusListeners.remove(listener);
    }
}
