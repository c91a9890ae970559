/*
 * Reads an integer isSuccess flag under data.
 */
package com.ralsatia.kexiaobaorobotp2p.model.response;

import com.google.gson.annotations.SerializedName;

public class GetDeviceAppStateResponse extends BaseResponse {

    public class DeviceAppStateResponse{
        /**
         * Stays 0 when the key is absent.
         */
        @SerializedName("isSuccess")
        public int isSuccess;
    }

    @SerializedName("data")
    public DeviceAppStateResponse data;

}
