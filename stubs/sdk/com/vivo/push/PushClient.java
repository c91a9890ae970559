// Stand-in for the vivo push SDK (com.vivo.push), a vendor jar no registry serves.
// vivo push runs only on vivo phones (isSupport checks the maker); there turnOnPush gives this
// install a registration id.
package com.vivo.push;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.util.VivoPushException;

import java.util.UUID;

public class PushClient {

    private static PushClient instance;
    private boolean initialized;
    private String regId;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public boolean isSupport() {
        String maker = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase();
        return maker.contains("vivo") || maker.contains("iqoo");
    }

    public void initialize() throws VivoPushException {
        if (!isSupport()) {
            throw new VivoPushException("vivo push is not supported on " + Build.MANUFACTURER);
        }
        initialized = true;
    }

    public void turnOnPush(final IPushActionListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    listener.onStateChanged(101);
                    return;
                }
                if (regId == null) {
                    regId = UUID.randomUUID().toString().replace("-", "");
                }
                listener.onStateChanged(0);
            }
        });
    }

    public String getRegId() {
        return regId;
    }
}
