/*
 * Asks for a book by its code, wrapped under data with the push token, the app id and the current
 * language. No user or device id is included, so nothing ties the request to a user or device.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

import com.prirara.publiclib.pub_utils.LanguageHelper;

public class GetBookPictureByCodeRequest {
    GetBookPictureByCodeBody data;

    public GetBookPictureByCodeRequest(String bookNo, String pushToken, String app_id) {
        data = new GetBookPictureByCodeBody();
        data.bookNo = bookNo;
        data.pushToken = pushToken;
        data.app_id = app_id;
        data.languageVersion = LanguageHelper.getLocalLanguageForUserCenter();
    }


    class GetBookPictureByCodeBody extends BaseRequest{
        /*绘本编码*/
        public String bookNo;
        /*个推的clientId*/
        public String pushToken;
        public String languageVersion;

    }
}
