/*
 * Carries a mobile number, captcha, new password and app id in a nested body for a plain password
 * reset.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

public class ResetPWRequest {
    public ResetPWBody data;
    /**
     * The timestamp inherited from BaseRequest is left unset here.
     */
    public ResetPWRequest(String mobile, String captcha, String password, String app_id) {
        data = new ResetPWBody();
        data.mobile=mobile;
        data.captcha=captcha;
        data.password=password;
        data.app_id=app_id;
    }

    class ResetPWBody extends BaseRequest{
        public String mobile;
        public String captcha;
        public String password;
    }

}
