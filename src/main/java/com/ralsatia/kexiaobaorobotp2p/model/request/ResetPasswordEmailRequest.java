/*
 * Holds an e-mail address, new password and app id for an e-mail password reset; this body has no
 * captcha field.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

import com.prirara.publiclib.pub_utils.LanguageHelper;

public class ResetPasswordEmailRequest {
    public ResetPWBody data;
    /**
     * languageVersion comes from LanguageHelper at construction time.
     */
    public ResetPasswordEmailRequest(String email, String password, String app_id) {
        data = new ResetPWBody();
        data.email=email;
        data.password=password;
        data.app_id=app_id;
        data.languageVersion= LanguageHelper.getLocalLanguageForUserCenter();
    }

    class ResetPWBody extends BaseRequest{
        public String email;
        public String password;
        public String languageVersion;
    }

}
