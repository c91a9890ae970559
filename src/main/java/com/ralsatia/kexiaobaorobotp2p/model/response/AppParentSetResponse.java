/*
 * Reads code, message and a serial number from a parent setting reply without relying on
 * BaseResponse.
 */
package com.ralsatia.kexiaobaorobotp2p.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppParentSetResponse {

    @SerializedName("code")
    public String code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public AppParentSetBoby data;

    /**
     * True only when code is exactly "0"; a null or missing code gives false.
     */
    public boolean isResult(){
        return "0".equals(code);
    }

    public class AppParentSetBoby implements Serializable{
        @SerializedName("serialNumber")
        public String serialNumber;
    }
}
