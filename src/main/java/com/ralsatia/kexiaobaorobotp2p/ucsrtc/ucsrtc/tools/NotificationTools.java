package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.db.domain.UserSetting;
import com.yzxIM.data.db.ChatMessage;

/**
 * Tells the user about a new chat message with a notification that rings and vibrates as the
 * user's settings say.
 */
public class NotificationTools {
    private static final String CHANNEL_ID = "im_message";
    private static final int NOTIFICATION_ID = 406;

    public static void showNotification(UserSetting setting, ChatMessage message) {
        Context context = YZXContents.mContext;
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = CHANNEL_ID + (setting.isSound() ? "" : "_silent")
                    + (setting.isVibrate() ? "_vibrate" : "");
            NotificationChannel channel = new NotificationChannel(channelId,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            if (!setting.isSound()) {
                channel.setSound(null, null);
            }
            channel.enableVibration(setting.isVibrate());
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        int defaults = 0;
        if (setting.isSound()) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (setting.isVibrate()) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        builder.setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.im_new_message))
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setDefaults(defaults)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
