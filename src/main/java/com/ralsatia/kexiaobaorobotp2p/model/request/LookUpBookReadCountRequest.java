/*
 * Builds a book read count lookup: user id, device id, push token and app id go into a nested body
 * that inherits app_id from BaseRequest.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

import com.prirara.publiclib.pub_utils.LanguageHelper;

public class LookUpBookReadCountRequest {
    LookUpBookReadCountBody data;

    class LookUpBookReadCountBody extends BaseRequest{
        public String userId;
        public String deviceId;
        public String pushToken;
        public String languageVersion;
    }

    /**
     * languageVersion is not a parameter; it is read from LanguageHelper when the constructor
     * runs.
     */
    public LookUpBookReadCountRequest(String userId,String deviceId,String pushToken,String app_id) {
        data = new LookUpBookReadCountBody();
        data.userId=userId;
        data.deviceId=deviceId;
        data.pushToken=pushToken;
        data.app_id=app_id;
        data.languageVersion= LanguageHelper.getLocalLanguageForUserCenter();
    }
}
