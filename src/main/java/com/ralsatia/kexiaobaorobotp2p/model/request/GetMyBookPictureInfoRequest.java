/*
 * Wraps a single book id with the push token, the app id and the current language under data. The
 * body is named GetMyBookShelfBody, but it is nested here and holds no user or device id, unlike
 * the one in GetMyBookShelfRequest.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

import com.prirara.publiclib.pub_utils.LanguageHelper;

public class GetMyBookPictureInfoRequest {

    GetMyBookShelfBody data;

    public GetMyBookPictureInfoRequest(String bookId, String pushToken, String app_id) {
        data = new GetMyBookShelfBody();
        data.bookId = bookId;
        data.pushToken = pushToken;
        data.app_id = app_id;
        data.languageVersion = LanguageHelper.getLocalLanguageForUserCenter();
    }


    class GetMyBookShelfBody extends BaseRequest {
        /*书的id*/
        public String bookId;
        /*个推的clientId*/
        public String pushToken;
        public String languageVersion;

    }
}
