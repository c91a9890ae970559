/*
 * Builds the e-mail registration payload: app id and key, e-mail, password and push token go into
 * one nested body, with app_id inherited from BaseRequest.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

import com.prirara.publiclib.pub_utils.LanguageHelper;

public class RegisterEmailRequest {
    class RegisterBody extends BaseRequest{
        public String app_key;
        public String email;
        public String password;
        public String pushToken;
        public String languageVersion;
    }

    RegisterBody data;
    /**
     * The language field is read from LanguageHelper during construction, so it reflects the
     * locale at that moment, not when the request is sent.
     */
    public RegisterEmailRequest(String app_id,String app_key,String email,String password,String pushToken) {
        data = new RegisterBody();
        data.app_id = app_id;
        data.app_key = app_key;
        data.email = email;
        data.password = password;
        data.pushToken = pushToken;
        data.languageVersion= LanguageHelper.getLocalLanguageForUserCenter();
    }
}
