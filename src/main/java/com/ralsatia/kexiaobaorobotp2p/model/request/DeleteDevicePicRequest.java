/*
 * Sends the ids of device pictures to delete as an array under data. app_id and timestamp are not
 * set.
 */
package com.ralsatia.kexiaobaorobotp2p.model.request;

public class DeleteDevicePicRequest {
    public DeleteDevicePicBody data;

    public DeleteDevicePicRequest( String[] imgIds) {
        data = new DeleteDevicePicBody();
        data.imgIds = imgIds;

    }


    class DeleteDevicePicBody extends BaseRequest{
        /*图片的id*/
        public String[] imgIds;
    }
}
