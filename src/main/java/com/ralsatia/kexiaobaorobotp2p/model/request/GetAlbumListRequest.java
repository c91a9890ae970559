/*
 * Wraps album-list query values (category, pageLimt, language and versionNum) under data. Two
 * language fields are sent: language is the caller's argument, while languageVersion is read from
 * LanguageHelper at construction, so the two can differ.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

import com.prirara.publiclib.pub_utils.LanguageHelper;

public class GetAlbumListRequest {
    GetAlbumListBody data;

    public GetAlbumListRequest(String category, String pageLimt,String language, String versionNum) {
        data = new GetAlbumListBody();
        data.category = category;
        data.pageLimt = pageLimt;
        data.language = language;
        data.versionNum = versionNum;
        data.languageVersion = LanguageHelper.getLocalLanguageForUserCenter();
    }


    class GetAlbumListBody extends BaseRequest{
        /*分类id*/
        public String category;
        public String pageLimt;
        public String language;
        public String versionNum;
        public String languageVersion;
    }
}
