package com.ralsatia.kexiaobaorobotp2p.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** One screenshot of the robot (findDeviceScreenshot); state is the list's check mark, "0" = checked. */
public class DeviceScreenshotInfo implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("imgUrl")
    private String imgUrl;
    private String state;

    public DeviceScreenshotInfo() {
    }

    protected DeviceScreenshotInfo(Parcel in) {
        id = in.readString();
        imgUrl = in.readString();
        state = in.readString();
    }

    public static final Creator<DeviceScreenshotInfo> CREATOR = new Creator<DeviceScreenshotInfo>() {
        @Override
        public DeviceScreenshotInfo createFromParcel(Parcel in) {
            return new DeviceScreenshotInfo(in);
        }

        @Override
        public DeviceScreenshotInfo[] newArray(int size) {
            return new DeviceScreenshotInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(imgUrl);
        dest.writeString(state);
    }
}
