/*
 * Response for deleting a device picture; data maps to an empty class, so Gson ignores any fields
 * under it.
 */
package com.ralsatia.kexiaobaorobotp2p.model.response;

import com.google.gson.annotations.SerializedName;

public class DeleteDevicePicResponse extends BaseResponse {
    public class DeleteDevicePicBean {

    }

    @SerializedName("data")
    public DeleteDevicePicBean data;

}
