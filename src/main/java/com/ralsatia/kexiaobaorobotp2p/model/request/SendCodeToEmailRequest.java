/*
 * Carries an e-mail address and app id in a nested body, together with the local language read
 * from LanguageHelper when the object is built.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

import com.prirara.publiclib.pub_utils.LanguageHelper;

public class SendCodeToEmailRequest {
    /**
     * The body is created before any field is set, so data is never null after construction.
     */
    public SendCodeToEmailRequest(String email,String app_id) {
        data = new SendCodeToEmailBody();
        data.email=email;
        data.app_id=app_id;
        data.languageVersion= LanguageHelper.getLocalLanguageForUserCenter();
    }

    class SendCodeToEmailBody extends BaseRequest{
        public String email;
        public String languageVersion;

    }
    public SendCodeToEmailBody data;
}
