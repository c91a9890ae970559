/*
 * Wraps a user id with the old and new passwords and the app id in a body under data. No language
 * or timestamp is set.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

public class ChangePWRequest   {
    public ChangePWBoby data;

    public ChangePWRequest(String userId,String oldPassword,String newPassword,String app_id){
        data = new ChangePWBoby();
        data.userId = userId;
        data.oldPassword = oldPassword;
        data.newPassword = newPassword;
        data.app_id = app_id;
    }


    class ChangePWBoby extends BaseRequest{
        public String userId;
        public String oldPassword;
        public String newPassword;
    }



}
