/*
 * Gson-mapped response that lists sub-devices. Each entry carries identifiers, names, versions, a
 * picture, control and config URLs, a connect type and a module. An extra boolean on each entry is
 * not part of the JSON mapping.
 */
package com.ralsatia.kexiaobaorobotp2p.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SubDeviceList implements Serializable {
    @SerializedName("error_no")
    public String error_no;
    @SerializedName("error_msg")
    public String error_msg;
    /**
     * The Java name list binds to the JSON key sub_device_list.
     */
    @SerializedName("sub_device_list")
    public List<SubDeviceList.DeviceList> list;

    /**
     * One sub-device entry. isSelect has no annotation and starts false on each parsed entry.
     */
    public static class DeviceList implements Serializable {
        @SerializedName("device_id")
        public String device_id;
        @SerializedName("device_type_id")
        public String device_type_id;
        @SerializedName("device_name")
        public String device_name;
        @SerializedName("device_type_name")
        public String device_type_name;
        @SerializedName("control_version")
        public String control_version;
        @SerializedName("device_version")
        public String device_version;
        @SerializedName("picture")
        public String picture;
        @SerializedName("control_url")
        public String control_url;
        @SerializedName("connect_type")
        public String connect_type;
        @SerializedName("module")
        public String module;
        /**
         * The camelCase Java name is mapped from config_url by the annotation, unlike the
         * snake_case names around it.
         */
        @SerializedName("config_url")
        public String configUrl;
        //添加选中状态
        public boolean isSelect;
    }

}
