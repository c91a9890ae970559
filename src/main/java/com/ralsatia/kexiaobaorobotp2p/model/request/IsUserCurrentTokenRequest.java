/*
 * Wraps a user id and the user token to check, plus the app id and the current language, in a body
 * under data. Timestamp is left unset.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

import com.prirara.publiclib.pub_utils.LanguageHelper;

public class IsUserCurrentTokenRequest {
    IsUserCurrentTokenBody data;

    public IsUserCurrentTokenRequest(String userId, String userToken, String app_id) {
        data = new IsUserCurrentTokenBody();
        data.userId = userId;
        data.userToken = userToken;
        data.app_id = app_id;
        data.languageVersion = LanguageHelper.getLocalLanguageForUserCenter();
    }


    class IsUserCurrentTokenBody extends BaseRequest{

        public String userId;
        public String userToken;
        public String languageVersion;

    }

}
