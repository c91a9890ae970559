package com.ralsatia.kexiaobaorobotp2p.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirara.publiclib.constants.Constants;
import com.prirara.publiclib.pub_utils.LogUtils;

/**
 * The app's log switch: the hidden five-tap gesture sends com.ralsatia.openlog or
 * com.ralsatia.closelog, and this turns the app's and the SDK's logging on or off.
 */
public class LogSwitchReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean open = Constants.KEY_LOG_OPEN.equals(intent.getAction());
        if (!open && !Constants.KEY_LOG_CLOSE.equals(intent.getAction())) {
            return;
        }
        Constants.isDebug = open;
        LogUtils.debug(open);
        com.belritia.mqttserve.utils.LogUtils.isPrintLog = open;
    }
}
