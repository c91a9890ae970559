/*
 * Holds five string fields that describe one app on a device, and carries them across Android
 * Parcel boundaries. writeToParcel writes the fields in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order. A new instance can
 * also be built with the no-argument constructor and the setters. toString renders every field for
 * logging.
 */
package com.ralsatia.kexiaobaorobotp2p.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * device AppInfo
 */

public class DeviceAppInfo implements Parcelable {
    /**
     * The Android framework uses this factory to rebuild instances and to allocate typed arrays;
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<DeviceAppInfo> CREATOR = new Parcelable.Creator<DeviceAppInfo>() {
        @Override
        public DeviceAppInfo createFromParcel(Parcel source) {
            return new DeviceAppInfo(source);
        }

        @Override
        public DeviceAppInfo[] newArray(int size) {
            return new DeviceAppInfo[size];
        }
    };
    private String deviceId;
    private String appName;
    private String appPackage;
    /**
     * Kept as text like every other field here, so no numeric parsing or range check happens in
     * this class.
     */
    private String usingTimes;
    private String appState;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getUsingTimes() {
        return usingTimes;
    }

    public void setUsingTimes(String usingTimes) {
        this.usingTimes = usingTimes;
    }

    public String getAppState() {
        return appState;
    }

    public void setAppState(String appState) {
        this.appState = appState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: deviceId, appName, appPackage, usingTimes, appState. The
        // Parcel constructor must read in exactly this sequence, or values land in the wrong
        // fields.
        dest.writeString(this.deviceId);
        dest.writeString(this.appName);
        dest.writeString(this.appPackage);
        dest.writeString(this.usingTimes);
        dest.writeString(this.appState);
    }

    public DeviceAppInfo() {
    }

    /**
     * Reads the five strings in the order writeToParcel wrote them. A new field must be appended
     * at the same position in both places.
     */
    protected DeviceAppInfo(Parcel in) {
        this.deviceId = in.readString();
        this.appName = in.readString();
        this.appPackage = in.readString();
        this.usingTimes = in.readString();
        this.appState = in.readString();
    }

    @Override
    public String toString() {
        return "DeviceAppInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", appName='" + appName + '\'' +
                ", appPackage='" + appPackage + '\'' +
                ", usingTimes='" + usingTimes + '\'' +
                ", appState='" + appState + '\'' +
                '}';
    }
}
