/*
 * Wraps a hot-book query for a user and device under data, with the type code noted on its field,
 * the push token, the app id and the language read at construction. It carries the same fields as
 * GetTodayBookPictureRequest, but the two bodies are separate classes.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

import com.prirara.publiclib.pub_utils.LanguageHelper;

public class GetHotBookPictureRequest{
    GetHotBookPictureBody data;

    public GetHotBookPictureRequest(String userId, String deviceId, String type, String pushToken, String app_id) {
        data = new GetHotBookPictureBody();
        data.userId = userId;
        data.deviceId = deviceId;
        data.type = type;
        data.pushToken = pushToken;
        data.app_id = app_id;
        data.languageVersion = LanguageHelper.getLocalLanguageForUserCenter();
    }


    class GetHotBookPictureBody extends BaseRequest{
        /*用户标识 openId(微信)，userName(腾讯MQTT)*/
        public String userId;
        /*设备id*/
        public String deviceId;
        /*0点赞 1分享*/
        public String type;
        /*个推的clientId*/
        public String pushToken;
        public String languageVersion;

    }
}
