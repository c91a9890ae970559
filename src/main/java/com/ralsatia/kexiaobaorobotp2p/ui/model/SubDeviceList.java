/*
 * Holds a sub-device list result: an error code and message, plus one DeviceList entry for each
 * device that Gson reads from sub_device_list. Each entry carries identity, type, name, version
 * and URL text. It also has an isSelect flag that the payload does not include.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SubDeviceList implements Serializable {

    /**
     * error_no : 0
     * error_msg : 成功
     * sub_device_list : [{"device_id":"00b08c268f9243ffb1801e97001c783a","device_type_id":"9","device_type_name":"体重","device_name":"秤","device_version":"1.0.0","control_version":"1.0.0","connect_type":1,"config_url":"-","control_url":"-","picture":"picture","module":"module"},{"device_id":"00b08c268f9243ffb1801e97001c783b","device_type_id":"20","device_type_name":"背部按摩器","device_name":"按摩器","device_version":"1.0.0","control_version":"1.0.0","connect_type":1,"config_url":"-","control_url":"-","picture":"picture","module":"module"}]
     */

    @SerializedName("error_no")
    public String error_no;
    @SerializedName("error_msg")
    public String error_msg;
    /**
     * The field name list differs from the key sub_device_list. Renaming the field keeps parsing
     * working, but changing the annotation string breaks it.
     */
    @SerializedName("sub_device_list")
    public List<DeviceList> list;

    public static class DeviceList implements Serializable {
        /**
         * device_id : 00b08c268f9243ffb1801e97001c783a
         * device_type_id : 9
         * device_type_name : 体重
         * device_name : 秤
         * device_version : 1.0.0
         * control_version : 1.0.0
         * connect_type : 1
         * config_url : -
         * control_url : -
         * picture : picture
         * module : module
         */

        @SerializedName("device_id")
        public String device_id;
        @SerializedName("device_type_id")
        public String device_type_id;
        @SerializedName("device_type_name")
        public String device_type_name;
        @SerializedName("device_name")
        public String device_name;
        @SerializedName("device_version")
        public String device_version;
        @SerializedName("control_version")
        public String control_version;
        /**
         * Declared as a String although the sample sends the number 1. Gson reads a JSON number
         * into a String field as its text, giving "1".
         */
        @SerializedName("connect_type")
        public String connect_type;
        /**
         * configUrl is the only field here whose Java name differs from its key, config_url; the
         * others keep the JSON spelling.
         */
        @SerializedName("config_url")
        public String configUrl;
        @SerializedName("control_url")
        public String control_url;
        @SerializedName("picture")
        public String picture;
        @SerializedName("module")
        public String module;

        /**
         * Absent from the sample payload and false until set.
         */
        public boolean isSelect;
    }
}
