/*
 * Carries an e-mail address, captcha, app id and the local language for an e-mail verification
 * code check.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

import com.prirara.publiclib.pub_utils.LanguageHelper;

public class VerifyCodeEmailRequest {
    public VerifyCodeEmailRequest(String email, String captcha, String app_id) {
        data = new VerifyCodeEmailBody();
        data.email=email;
        data.app_id=app_id;
        data.captcha=captcha;
        data.languageVersion= LanguageHelper.getLocalLanguageForUserCenter();
    }

    class VerifyCodeEmailBody extends BaseRequest{
        public String email;
        /**
         * The constructor never sets this field, so it stays null unless a caller assigns it.
         */
        public String password;
        public String captcha;
        public String languageVersion;
    }
    public VerifyCodeEmailBody data;
}
