package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord;

/**
 * A day of the chat record's tab strip: year, month and day of month as texts.
 */
public class DataItem {

    private String mYear;
    private String mMonth;
    private String mDay;

    public void setmYear(String mYear) {
        this.mYear = mYear;
    }

    public void setmMonth(String mMonth) {
        this.mMonth = mMonth;
    }

    public String getmDay() {
        return mDay;
    }

    public void setmDay(String mDay) {
        this.mDay = mDay;
    }
}
