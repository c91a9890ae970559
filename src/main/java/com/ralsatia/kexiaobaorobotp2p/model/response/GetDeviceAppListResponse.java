/*
 * Maps a list of DeviceAppInfo entries read from deviceAppInfoList under data.
 */
package com.ralsatia.kexiaobaorobotp2p.model.response;

import com.ralsatia.kexiaobaorobotp2p.model.DeviceAppInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDeviceAppListResponse extends BaseResponse {

    public class GetDeviceAppListBoby{
        /**
         * Null when the key is missing, an empty list when the array is empty.
         */
        @SerializedName("deviceAppInfoList")
        public List<DeviceAppInfo> deviceAppInfoList;
    }

    @SerializedName("data")
    public GetDeviceAppListBoby data;
}
