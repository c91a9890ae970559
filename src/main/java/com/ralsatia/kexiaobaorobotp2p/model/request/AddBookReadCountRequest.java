/*
 * Wraps one reading-session report in a body held under the field data, so a serializer emits the
 * values as a nested object. The constructor copies the book, user, device, start time, duration,
 * push token and app id straight through. It also reads the language from LanguageHelper at
 * construction time and leaves timestamp unset.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

import com.prirara.publiclib.pub_utils.LanguageHelper;

public class AddBookReadCountRequest {
    AddBookReadCountBody data;

    public AddBookReadCountRequest(String bookId, String userId, String deviceId, String startTime, String duration, String pushToken, String app_id) {
        data = new AddBookReadCountBody();
        data.bookId = bookId;
        data.userId = userId;
        data.deviceId = deviceId;
        data.startTime = startTime;
        // Start time and duration pass through as strings unchanged, with no parsing or unit
        // conversion here.
        data.duration = duration;
        data.pushToken = pushToken;
        data.app_id = app_id;
        data.languageVersion = LanguageHelper.getLocalLanguageForUserCenter();
    }


    class AddBookReadCountBody extends BaseRequest{
        /*自建中绘本的id*/
        public String bookId;
        /*用户标识 openId(微信)，userName(腾讯MQTT)*/
        public String userId;
        /*设备id*/
        public String deviceId;
        /*本次阅读开始的时间*/
        public String startTime;
        /*本次阅读的时长*/
        public String duration;
        /*个推中的clientId*/
        public String pushToken;
        public String languageVersion;
    }
}
