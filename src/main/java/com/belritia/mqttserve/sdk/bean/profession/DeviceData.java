package com.belritia.mqttserve.sdk.bean.profession;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the data a device recorded.
 */
public class DeviceData {

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("device_type_id")
    private String deviceTypeId;

    @SerializedName("parent_device_id")
    private String parentDeviceId;

    @SerializedName("data_id")
    private String dataId;

    @SerializedName("data_name")
    private String dataName;

    @SerializedName("data_type")
    private String dataType;

    @SerializedName("begin_time")
    private String beginTime;

    @SerializedName("end_time")
    private String endTime;

    @SerializedName("max_point")
    private String maxPoint;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setParentDeviceId(String parentDeviceId) {
        this.parentDeviceId = parentDeviceId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMaxPoint(String maxPoint) {
        this.maxPoint = maxPoint;
    }
}
