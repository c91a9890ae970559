/*
 * Builds a single-book delete request for a device under data. Its inner body reuses the name
 * BatchDeleteMyBookBody, but it is its own nested class, distinct from the one in
 * BatchDeleteMyBookRequest, and it has no type field.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

import com.prirara.publiclib.pub_utils.LanguageHelper;

/**
 *    删除我的绘本类
 */
public class DeleteMyBookRequest {
    BatchDeleteMyBookBody data;

    public DeleteMyBookRequest(String bookId, String deviceId, String pushToken, String app_id) {
        data = new BatchDeleteMyBookBody();
        data.bookId = bookId;
        data.deviceId = deviceId;
        data.pushToken = pushToken;
        data.app_id = app_id;
        data.languageVersion = LanguageHelper.getLocalLanguageForUserCenter();
    }


    class BatchDeleteMyBookBody extends BaseRequest{
        /*自建中绘本的id*/
        public String bookId;
        /*设备id*/
        public String deviceId;
        /*个推的clientId*/
        public String pushToken;
        public String languageVersion;
    }
}
