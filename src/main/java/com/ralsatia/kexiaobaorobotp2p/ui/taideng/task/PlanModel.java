package com.ralsatia.kexiaobaorobotp2p.ui.taideng.task;

/**
 * A study-plan reminder set on the lamp. planType 1 to 12 picks the subject icon; remindDays has
 * bit 0 for Monday to bit 6 for Sunday.
 */
public class PlanModel {

    private long id;
    private int planType;
    private int remindDays;
    private String bookName;
    private String startDay;
    private String endDay;
    private String startTime;
    private String endTime;

    public long getId() {
        return id;
    }

    public int getPlanType() {
        return planType;
    }

    public int getRemindDays() {
        return remindDays;
    }

    public String getBookName() {
        return bookName;
    }

    public String getStartDay() {
        return startDay;
    }

    public String getEndDay() {
        return endDay;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
