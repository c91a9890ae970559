/*
 * Gson-mapped response that carries a user id, an error number and message, and a list of
 * name/value string pairs.
 */
package com.ralsatia.kexiaobaorobotp2p.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DeviceDataInfo implements Serializable {

    @SerializedName("user_id")
    public String user_id;
    @SerializedName("error_no")
    public String error_no;
    @SerializedName("error_msg")
    public String error_msg;
    /**
     * The Java name data differs from the JSON key data_value; the annotation binds the two.
     */
    @SerializedName("data_value")
    public List<DataBody> data;

    public static class DataBody implements Serializable {

        @SerializedName("name")
        public String name;
        @SerializedName("value")
        public String value;
    }

}
