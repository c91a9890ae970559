/*
 * Receives data messages from the push SDK's compatible callback service and hands each to the
 * inherited processing with the application context instead of the service context.
 */
package com.ralsatia.kexiaobaorobotp2p.push;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class PushMessageService extends CompatibleDataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context.getApplicationContext(), dataMessage);
    }
}
