package com.prirara.publiclib.pub_customview.calendar;

import java.util.Date;

/**
 * One cell of a CalendarAdapter month: its date and whether it belongs to the previous (-1), the
 * shown (0) or the next (1) month.
 */
public class DateBean {
    private final Date date;
    private final int monthType;

    public DateBean(Date date, int monthType) {
        this.date = date;
        this.monthType = monthType;
    }

    public Date getDate() {
        return date;
    }

    public int getMonthType() {
        return monthType;
    }
}
