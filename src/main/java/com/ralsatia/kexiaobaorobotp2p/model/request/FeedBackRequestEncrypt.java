/*
 * Builds the feedback body with a timestamp, turns it into JSON through GsonUtils and DES-encrypts
 * it, keeping only the cipher string in data. The language code comes from this class's own
 * getLanguage, which has the same logic as FeedBackRequest's.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

import com.ralsatia.kexiaobaorobotp2p.ui.utils.DESUtils;
import com.belritia.mqttserve.utils.GsonUtils;

import java.util.Locale;

public class FeedBackRequestEncrypt {
    public FeedBackRequestEncrypt(String userId, String userName, String content, String mobile, String feedTarget, String app_id, String timestamp) {

        FeedBackBody data = new FeedBackBody();
        data.userId = userId;
        data.userName = userName;
        data.content = content;
        data.mobile = mobile;
        data.feedTarget = feedTarget;
        data.app_id = app_id;
        data.languageVersion =  getLanguage();
        data.timestamp = timestamp;

        String json = GsonUtils.toJson(data);

        // If DESUtils.encrypt throws, the exception is printed and data keeps the text "null".
        String result = "null";
        try {
            result = DESUtils.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.data = result;
    }

    public String data;

    /**
     * Returns "CH" for any default locale whose language is "zh", whatever the country, and "EN"
     * otherwise; for example, en_US gives "EN".
     */
    public static String getLanguage() {
        if (Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage())) {
            return "CH";
        }

        return "EN";
    }

    class FeedBackBody extends BaseRequest{
        /*用户标识 openId(微信)，userName(腾讯MQTT)*/
        public String userId;
        /*用户名*/
        public String userName;
        /*反馈内容*/
        public String content;
        /*手机号*/
        public String mobile;
        /*反馈目标*/
        public String feedTarget;
        public String languageVersion;

    }
}
