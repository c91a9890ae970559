/*
 * Receives push SDK callbacks. Pass-through messages and notification clicks go to the inherited
 * handlers first and are then logged with their content. Registration id callbacks are ignored, so
 * the id is neither stored nor reported from here.
 */
package com.ralsatia.kexiaobaorobotp2p.push;

import android.content.Context;

import com.prirara.publiclib.pub_utils.LogUtils;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushMessageReceiver  extends OpenClientPushMessageReceiver {
    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage unvarnishedMessage){
        super.onTransmissionMessage(context, unvarnishedMessage);
        LogUtils.d("VivoPush", " onTransmissionMessage= " +unvarnishedMessage.getMessage() );
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg){
        super.onNotificationMessageClicked(context, msg);
        LogUtils.d("VivoPush", " onTransmissionMessage= " +msg.toString() );
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
    }
}
