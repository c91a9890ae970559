/*
 * Builds the plain mobile registration payload with app id and key, mobile number, captcha,
 * password and push token in one nested body.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

public class RegisterRequest {
    class RegisterBody extends BaseRequest{
        public String app_key;
        public String userId;
        public String mobile;
        public String captcha;
        public String password;
        public String pushToken;
    }

    RegisterBody data;
    /**
     * userId is set to an empty string rather than left null, and the timestamp inherited from
     * BaseRequest is never set by this constructor.
     */
    public RegisterRequest(String app_id,String app_key,String mobile,String captcha,String password,String pushToken) {
        data = new RegisterBody();
        data.app_id = app_id;
        data.app_key = app_key;
        data.mobile = mobile;
        data.captcha = captcha;
        data.password = password;
        data.userId ="";
        data.pushToken = pushToken;
    }
}
