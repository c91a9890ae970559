/*
 * Maps device screenshot entries from deviceScreenshotList into DeviceScreenshotInfo objects under
 * data.
 */
package com.ralsatia.kexiaobaorobotp2p.model.response;

import com.ralsatia.kexiaobaorobotp2p.model.DeviceScreenshotInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDevicePicResponse extends BaseResponse {

    public class GetDevicePicBoby{
        @SerializedName("deviceScreenshotList")
        public List<DeviceScreenshotInfo> deviceScreenshotList;
    }

    @SerializedName("data")
    public GetDevicePicBoby data;

}
