/*
 * Holds the result of a device data query: an error code and message, a user id, and a list of
 * name/value pairs read from data_value. The sample shows the same name more than once and some
 * values that are themselves JSON text. A caller therefore has to choose which entry to use and
 * may need to parse its value again.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DeviceDataInfo implements Serializable {

    /**
     * error_no : 0
     * error_msg : 成功
     * user_id : -
     * data_value : [{"name":"activeTime","value":"1501667164"},{"name":"activeTime","value":"1501667292"},{"name":"activeTime","value":"1501667307"},{"name":"activeTime","value":"1501667333"},{"name":"model","value":"Airis"},{"name":"activeTime","value":"1501667392"},{"name":"lastWeeknesIndex","value":"0"},{"name":"weightControl_test","value":"{\"StartDateTime\":\"2024-11-11-13-11-11\",\"StopDateTime\":\"2024-11-11-13-11-11\"}"},{"name":"weightControl","value":"{\"is_enabled\": true, \"start_time\": \"08:00\", \"end_time\": \"10:00\"}"},{"name":"weightControl2","value":"{\"is_enabled\": false, \"start_time\": \"08:00\", \"end_time\": \"10:00\"}"}]
     */

    @SerializedName("error_no")
    public String error_no;
    @SerializedName("error_msg")
    public String error_msg;
    @SerializedName("user_id")
    public String user_id;
    /**
     * The Java name data differs from the key data_value. Gson maps the two through the
     * annotation, so the key string must stay as it is.
     */
    @SerializedName("data_value")
    public List<DataBody> data;

    /**
     * Both fields are strings, so a number such as an activeTime arrives as text and a nested
     * object arrives as an unparsed JSON string.
     */
    public static class DataBody implements Serializable{
        /**
         * name : activeTime
         * value : 1501667164
         */

        @SerializedName("name")
        public String name;
        @SerializedName("value")
        public String value;
    }
}
