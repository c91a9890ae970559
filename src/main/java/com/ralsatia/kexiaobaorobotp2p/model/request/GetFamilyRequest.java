/*
 * Builds a family query for a user and device, wrapped under data with the push token, the app id
 * and the language read at construction. Timestamp stays unset, and the field set matches
 * DeleteFamilyRequest.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

import com.prirara.publiclib.pub_utils.LanguageHelper;

public class GetFamilyRequest {
    GetFamilyBody data;

    public GetFamilyRequest(String userId, String deviceId, String pushToken, String app_id) {
        data = new GetFamilyBody();
        data.userId = userId;
        data.deviceId = deviceId;
        data.pushToken = pushToken;
        data.app_id = app_id;
        data.languageVersion = LanguageHelper.getLocalLanguageForUserCenter();
    }


    class GetFamilyBody extends BaseRequest{
        /*用户标识 openId(微信)，userName(腾讯MQTT)*/
        public String userId;
        /*设备id*/
        public String deviceId;
        /*个推的clientId*/
        public String pushToken;
        public String languageVersion;

    }
}
