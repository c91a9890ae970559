package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for the chat record's day tabs.
 */
public class DateUtils {

    /** Today in the given pattern. */
    public static String getUserDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** The day {@code offset} days from today (negative for the past) in the given pattern. */
    public static String getWhichDate(String pattern, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    /** Milliseconds of a time text written in the given pattern. */
    public static long stringToLong(String time, String pattern) throws ParseException {
        Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        return date == null ? 0 : date.getTime();
    }

    /**
     * The day {@code days} days before a "yyyy-MM-dd HH:mm:ss" time, as "yyyy-MM-dd"; null when the
     * time cannot be read.
     */
    public static String getPreDay(String time, int days) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(stringToLong(time, "yyyy-MM-dd HH:mm:ss"));
            calendar.add(Calendar.DAY_OF_MONTH, -days);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
        } catch (ParseException e) {
            return null;
        }
    }
}
