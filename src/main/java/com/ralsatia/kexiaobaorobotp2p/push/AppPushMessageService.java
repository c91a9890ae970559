/*
 * Receives data messages from the push SDK's callback service and passes each one unchanged to the
 * inherited processing, adding nothing of its own.
 */
package com.ralsatia.kexiaobaorobotp2p.push;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

public class AppPushMessageService extends DataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
    }
}
