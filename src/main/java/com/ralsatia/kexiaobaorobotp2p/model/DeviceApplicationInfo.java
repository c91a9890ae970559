/*
 * Groups seven string fields: an id, a device id and five named sections (remote control, parent
 * settings, study report, time management, application management). It moves them between
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the fields in the
 * same seven-step order, which differs from nothing else in the class and must stay aligned
 * whenever a field is added or removed. CREATOR, declared last, is what the Android framework
 * calls to rebuild an instance or to allocate an array. Setters store values as given, with no
 * checks.
 */
package com.ralsatia.kexiaobaorobotp2p.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceApplicationInfo implements Parcelable {
    private String remoteControl;
    private String id;
    private String parentSettings;
    private String studyReport;
    private String timeManagement;
    private String applicationManagement;
    private String deviceId;

    public String getRemoteControl() {
        return remoteControl;
    }

    public void setRemoteControl(String remoteControl) {
        this.remoteControl = remoteControl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentSettings() {
        return parentSettings;
    }

    public void setParentSettings(String parentSettings) {
        this.parentSettings = parentSettings;
    }

    public String getStudyReport() {
        return studyReport;
    }

    public void setStudyReport(String studyReport) {
        this.studyReport = studyReport;
    }

    public String getTimeManagement() {
        return timeManagement;
    }

    public void setTimeManagement(String timeManagement) {
        this.timeManagement = timeManagement;
    }

    public String getApplicationManagement() {
        return applicationManagement;
    }

    public void setApplicationManagement(String applicationManagement) {
        this.applicationManagement = applicationManagement;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes remoteControl, id, parentSettings, studyReport, timeManagement,
        // applicationManagement, deviceId. The constructor below depends on this exact sequence.
        dest.writeString(this.remoteControl);
        dest.writeString(this.id);
        dest.writeString(this.parentSettings);
        dest.writeString(this.studyReport);
        dest.writeString(this.timeManagement);
        dest.writeString(this.applicationManagement);
        dest.writeString(this.deviceId);
    }

    public DeviceApplicationInfo() {
    }

    /**
     * Reads seven strings back in the order writeToParcel emitted them. Swapping any two reads
     * would silently exchange those field values.
     */
    protected DeviceApplicationInfo(Parcel in) {
        this.remoteControl = in.readString();
        this.id = in.readString();
        this.parentSettings = in.readString();
        this.studyReport = in.readString();
        this.timeManagement = in.readString();
        this.applicationManagement = in.readString();
        this.deviceId = in.readString();
    }

    /**
     * Sits after the constructors; Java allows this placement, and the framework finds the factory
     * by its CREATOR name and static type.
     */
    public static final Parcelable.Creator<DeviceApplicationInfo> CREATOR = new Parcelable.Creator<DeviceApplicationInfo>() {
        @Override
        public DeviceApplicationInfo createFromParcel(Parcel source) {
            return new DeviceApplicationInfo(source);
        }

        @Override
        public DeviceApplicationInfo[] newArray(int size) {
            return new DeviceApplicationInfo[size];
        }
    };
}
