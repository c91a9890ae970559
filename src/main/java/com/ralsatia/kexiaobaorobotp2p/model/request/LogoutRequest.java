/*
 * Wraps a user token, user id and app id in a nested data object for a logout call.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

public class LogoutRequest {

   public class LogoutBody{
       public String userToken;
       public String userId;
       public String app_id;
   }

    LogoutBody data;
   /**
    * Each argument is copied into a fresh body, and null arguments are stored as null.
    */
   public LogoutRequest(String userToken,String userId,String app_id) {
       data = new LogoutBody();
       data.userToken = userToken;
       data.userId = userId;
       data.app_id = app_id;
   }
}
