package com.ralsatia.kexiaobaorobotp2p.ui.utils;

import com.prirara.publiclib.model.table.DeviceBean;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.im.ChatMessageModel;

import org.litepal.LitePal;

/** Checks and clean-ups that depend on the current robot. */
public class UnitUtil {

    /**
     * Whether the current robot has a head that turns. The desk lamps (robot types 1 and 2) have
     * none; no robot selected means no head either.
     */
    public static boolean isSupportHead() {
        DeviceBean device = MainApplication.getInstance().getmDeviceBean();
        if (device == null) {
            return false;
        }
        int type = device.getRobot_type();
        return type != 1 && type != 2;
    }

    /** Removes the app's stored chat with this robot (the conversation's messages). */
    public static void deleteConversation(String deviceId) {
        LitePal.deleteAll(ChatMessageModel.class, "targetId = ?", deviceId);
    }
}
