/*
 * Holds a version reply: a result flag, version number and name, file size, URL, description and
 * update type, all as strings. isResult turns the result text into a boolean, and toString prints
 * every field.
 */
package com.ralsatia.kexiaobaorobotp2p.model.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VersionInfoResponse implements Serializable {

    @SerializedName("result")
    public String result;

    @SerializedName("versionNumber")
    public String versionNumber;

    @SerializedName("versionName")
    public String versionName;

    @SerializedName("fileSize")
    public String fileSize;

    @SerializedName("url")
    public String url;

    @SerializedName("description")
    public String description;

    @SerializedName("updateType")
    public String updateType;

    /**
     * A null or empty result gives false; otherwise only the exact lowercase "true" counts, so
     * "True" or "1" also give false.
     */
    public boolean isResult() {
        if (!TextUtils.isEmpty(result)){
            return "true".equals(result);
        }else {
            return false;
        }

    }

    @Override
    public String toString() {
        // Each value is printed inside quotes, and a null field appears as null within them.
        return "VersionInfoResponse{" +
                "result='" + result + '\'' +
                ", versionNumber='" + versionNumber + '\'' +
                ", versionName='" + versionName + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", url='" + url + '\'' +
                ", description='" + description + '\'' +
                ", updateType='" + updateType + '\'' +
                '}';
    }
}
