/*
 * Holds an x value, a y value and a year value, all as strings, and carries them across Android
 * Parcel boundaries. writeToParcel and the Parcel constructor, reached through CREATOR, share one
 * field order, which is not the order the fields are declared in. The accessor names keep a
 * lowercase letter after get and set for the x and y fields.
 */
package com.ralsatia.kexiaobaorobotp2p.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StudyReportInfo implements Parcelable {
    private String xValue;
    private String yValue;
    private String yearValue;

    public String getxValue() {
        return xValue;
    }

    public void setxValue(String xValue) {
        this.xValue = xValue;
    }

    public String getYearValue() {
        return yearValue;
    }

    public void setyValue(String yValue) {
        this.yValue = yValue;
    }
    public String getyValue() {
        return yValue;
    }

    public void setYearValue(String yearValue) {
        this.yearValue = yearValue;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is yValue, yearValue, xValue, unlike the declaration order. The
        // constructor reads in this same order, and the two must change together.
        dest.writeString(this.yValue);
        dest.writeString(this.yearValue);
        dest.writeString(this.xValue);
    }

    public StudyReportInfo() {
    }

    /**
     * Mirrors writeToParcel step for step. Reading xValue first here would put the y string into
     * xValue.
     */
    protected StudyReportInfo(Parcel in) {
        this.yValue = in.readString();
        this.yearValue = in.readString();
        this.xValue = in.readString();
    }

    public static final Parcelable.Creator<StudyReportInfo> CREATOR = new Parcelable.Creator<StudyReportInfo>() {
        @Override
        public StudyReportInfo createFromParcel(Parcel source) {
            return new StudyReportInfo(source);
        }

        @Override
        public StudyReportInfo[] newArray(int size) {
            return new StudyReportInfo[size];
        }
    };
}
