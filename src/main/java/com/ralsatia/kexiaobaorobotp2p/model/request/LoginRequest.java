/*
 * Wraps login values (mobile, device type, password, push token and app key) with the app id and
 * the current language in a body under data. app_key sits only on LoginBody, not on BaseRequest,
 * and timestamp stays unset.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

import com.prirara.publiclib.pub_utils.LanguageHelper;

public class LoginRequest {
    LoginBody data;

    public LoginRequest(String mobile,String deviceType,String password,String pushToken
            ,String app_key,String app_id) {
        data = new LoginBody();
        data.mobile = mobile;
        data.deviceType = deviceType;
        data.password = password;
        data.app_key = app_key;
        data.pushToken = pushToken;
        data.app_id = app_id;
        data.languageVersion =  LanguageHelper.getLocalLanguageForUserCenter();
    }


    class LoginBody extends BaseRequest{
        public String mobile;
        public String deviceType;
        public String password;
        public String pushToken;
        public String app_key;
        public String languageVersion;
    }

}
