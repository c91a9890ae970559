// Stand-in for the Honor push SDK (com.hihonor.push.sdk), a vendor aar no registry serves.
// The service push tokens and data messages are delivered to. The stand-in reads them from the
// start intent's extras: "token" (a new token) or "msgId"/"data" (a message).
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HonorMessageService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("token")) {
            onNewToken(intent.getStringExtra("token"));
        } else if (intent != null && intent.hasExtra("data")) {
            onMessageReceived(new HonorPushDataMsg(intent.getLongExtra("msgId", 0), intent.getStringExtra("data")));
        }
        return START_NOT_STICKY;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(HonorPushDataMsg msg) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
