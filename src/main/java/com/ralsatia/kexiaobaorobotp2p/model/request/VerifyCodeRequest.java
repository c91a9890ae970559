/*
 * Holds only a mobile number and an app id in a nested body for a plain verification code request.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

public class VerifyCodeRequest {
    public VerifyCodeRequest(String mobile,String app_id) {
        data = new VerifyCodeBody();
        data.mobile=mobile;
        data.app_id=app_id;
    }

    class VerifyCodeBody extends BaseRequest{
        public String mobile;
    }
    public VerifyCodeBody data;
}
