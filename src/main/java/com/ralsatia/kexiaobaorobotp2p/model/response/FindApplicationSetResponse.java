/*
 * Reads code, message and one DeviceApplicationInfo from an application setting reply. The object
 * sits under the JSON key deviceApplicationVo and is reached through the getter and setter on the
 * data body.
 */
package com.ralsatia.kexiaobaorobotp2p.model.response;

import com.ralsatia.kexiaobaorobotp2p.model.DeviceApplicationInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FindApplicationSetResponse {

    @SerializedName("code")
    public String code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public FindApplicationSetBoby data;

    /**
     * Success means code equals "0"; any other value, or null, reads as failure.
     */
    public boolean isResult(){
        return "0".equals(code);
    }

    public class FindApplicationSetBoby implements Serializable{
        /**
         * The JSON key differs from the field name, so a key rename needs only this annotation
         * changed.
         */
        @SerializedName("deviceApplicationVo")
        private DeviceApplicationInfo deviceApplicationInfo;

        public DeviceApplicationInfo getDeviceApplicationInfo() {
            return deviceApplicationInfo;
        }

        public void setDeviceApplicationInfo(DeviceApplicationInfo deviceApplicationInfo) {
            this.deviceApplicationInfo = deviceApplicationInfo;
        }
    }
}
