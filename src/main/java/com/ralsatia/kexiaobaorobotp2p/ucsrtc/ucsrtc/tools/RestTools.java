package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.tools;

import android.content.Context;
import android.text.TextUtils;

import com.belritia.mqttserve.contants.ApiConstants;
import com.belritia.mqttserve.utils.SpUtil;

/**
 * The chat layer's account (phone number, token and nickname of the chat user) and the address
 * of its REST server.
 */
public class RestTools {
    public static String mPhoneNum = "";
    public static String mToken = "";
    public static String mNickName = "";
    public static String mRestUrl = ApiConstants.BASE_URL_CHATIM;

    /** Takes the REST host from the "api_url" setting when one is set. */
    public static void initUrl(Context context) {
        String url = SpUtil.readString(context, "api_url");
        if (!TextUtils.isEmpty(url)) {
            mRestUrl = url;
        }
    }
}
