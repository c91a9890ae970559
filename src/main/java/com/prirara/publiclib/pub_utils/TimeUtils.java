/*
 * Static helpers that convert between timestamps, formatted strings and durations, and that
 * compare timestamps with the current clock by calendar day in the default time zone and locale.
 * Parsing and formatting build a new SimpleDateFormat or DecimalFormat on each call, so no
 * formatter state is shared between calls.
 */
package com.prirara.publiclib.pub_utils;

import android.content.Context;

import com.prirara.publiclib.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 功能：时间相关的工具类
 */
public class TimeUtils {
    private static final String TAG = "TimeUtils";
    /**
     * Default pattern for convert2long, dateFormat and dateFormatToService whenever the given
     * pattern is empty.
     */
    public static String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static String TIME_FORMAT_2 = "yyyy-MM-dd-HH:mm:ss";

    /**
     * 获得上下午时间
     *
     * @param mContext
     * @return
     */
    public static String getAM_PM(Context mContext) {
        long nowTime = System.currentTimeMillis();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(nowTime);
        // Calendar.AM_PM is 0 before noon and 1 after; the morning string is also the fallback.
        int ap = mCalendar.get(Calendar.AM_PM);
        if (ap == 1) {
            return mContext.getResources().getString(R.string.log_good_afternoon);
        } else if (ap == 0) {
            return mContext.getResources().getString(R.string.log_good_morning);
        } else {
            return mContext.getResources().getString(R.string.log_good_morning);
        }
    }

    /**
     * 根据时间  使用默认时间格式转换成时间戳
     *
     * @param time 时间
     * @return 时间戳
     * @throws ParseException
     */
    public static long convert2long(String time, String format) throws ParseException {
        // Returns 0 without parsing when Check.isEmpty(time) is true. A text that does not match
        // the pattern throws ParseException to the caller.
        if (Check.isEmpty(time)) {
            return 0;
        }
        if (StringUtils.isEmpty(format)) {
            format = TIME_FORMAT;
        }
        // Parsed in the default time zone, so the same text gives different timestamps on devices
        // in different zones.
        return new SimpleDateFormat(format).parse(time).getTime();
    }

    /**
     * 将60s格式化成  小时：分：秒
     *
     * @param time
     * @return
     */
    public static String secondFormat(int time) {
        // Example 3725 s: hour 1, min 125, minute 2, second 5, giving "01:02:05". With 125 s the
        // hour is 0 and the result is "02:05".
        int min = time % 3600;
        int hour = time / 3600;
        int minute = min / 60;
        int second = min % 60;

        StringBuilder timeStringBuilder = new StringBuilder();
        DecimalFormat df = new DecimalFormat("00");

        if (hour == 0) {//如果小时不存在，显示分和秒
            timeStringBuilder.append(df.format(minute)).append(":").append(df.format(second));
        } else {
            timeStringBuilder.append(df.format(hour)).append(":").append(df.format(minute)).append(":").append(df.format(second));
        }

        return timeStringBuilder.toString();
    }

    /**
     * @param time 10:00格式
     * @return 时间 单位秒
     */
    public static int  fHHmmToSecond(String time) {

        // Example "10:30" gives 630 minutes, then 37800 s. Input that is not in two parts gives -1
        // minutes, so the result is -60.
        return fHHmmToMinute(time) * 60;
    }

    /**
     * @param time 10:00格式
     * @return 时间 单位 分
     */
    public static int fHHmmToMinute(String time) {
        String[] split = time.split(":");
        int totalMinute = -1;
        // Only exactly one colon is accepted. A part that is not an integer throws
        // NumberFormatException.
        if (split.length == 2) {
            String hour = split[0];
            String minute = split[1];
            totalMinute = Integer.valueOf(hour) * 60 + Integer.valueOf(minute);
        }
        return totalMinute;
    }

    /**
     * 将分钟格式化成  小时:分
     *
     * @param time
     * @return
     */
    public static String minuteFormat(int time) {
        // Hours do not wrap at a day: 1500 gives "25:00", and 630 gives "10:30".
        int hour = time / 60;
        int minute = time % 60;

        DecimalFormat df = new DecimalFormat("00");
        return df.format(hour) + ":" + df.format(minute);
    }

    /**
     * @param time
     * @return int[] {hour, miniute, second}
     */
    public static int[] stringToHour(String time) {
        // Input without a colon, or with fewer than two or more than three parts, returns the
        // current time of day instead. For example, "10:" splits to a single part because trailing
        // empty strings are dropped.
        if (!time.contains(":")) {
            Calendar cal = Calendar.getInstance();
            return new int[]{cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND)};
        }
        String[] hms = time.split(":");

        if (hms.length >= 2 && hms.length <= 3) {
            if (hms.length == 2) {
                // "10:30" gives {10, 30, 0}; seconds default to 0.
                return new int[]{Integer.parseInt(hms[0]), Integer.parseInt(hms[1]), 0};
            } else if (hms.length == 3) {
                return new int[]{Integer.parseInt(hms[0]), Integer.parseInt(hms[1]), Integer.parseInt(hms[2])};
            }
            //永不执行
            return null;
        } else {
            Calendar cal = Calendar.getInstance();
            return new int[]{cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND)};
        }
    }

    /**
     * 将时间的数字变成 服务器要的格式
     *
     * @param time 毫秒数
     * @return
     */
    public static String dateFormatToService(long time) {
        return dateFormat(time, null);
    }

    /**
     * 将时间格式化为String
     *
     * @param dateFormat 时间格式  yyyy-MM-dd HH:mm:ss = TIME_FORMAT
     * @return 统一下格式
     */
    public static String dateFormat(long time, String dateFormat) {
        // A null or blank pattern means TIME_FORMAT. Formatting uses the default time zone.
        return new SimpleDateFormat(dateFormat == null || dateFormat.trim().isEmpty() ? TIME_FORMAT : dateFormat).format(new Date(time));
    }

    /**
     * 将一个数转化为特定长度的字符串
     *
     * @param format 00
     * @return
     */
    public static String formatInt(int number, String format) {
        // DecimalFormat "00" pads to at least two digits: 7 gives "07", while 123 stays "123".
        return new DecimalFormat(format).format(number);
    }

    /**
     * 将一个数转化为两位数的字符串
     *
     * @return
     */
    public static String formatDoubleUnit(int number) {
        return formatInt(number, "00");
    }

    /**
     * 将秒数格式化为 天/小时/分钟/秒
     *
     * @param ms 秒数
     * @return
     */
    public static String formatDateTime(long ms) {
        // The input is in seconds. Example 90061: 1 day, 3661 s left gives 1 hour, 61 % 60... more
        // precisely 90061 % 3600 = 61 gives 1 minute and 1 second, so the result is "1天1小时1分钟1秒".
        // Once a larger unit is non-zero, every smaller unit is printed even when it is 0.
        long day = ms / (24 * 60 * 60);//天数
        long hour = (ms % (24 * 60 * 60)) / (60 * 60);//小时
        long minute = (ms % (60 * 60)) / 60;//分
        long second = ms % 60;//秒

        String str;
        if (day > 0) {
            str = day + "天" + hour + "小时" + minute + "分钟" + second + "秒";
        } else if (hour > 0) {
            str = hour + "小时" + minute + "分钟" + second + "秒";
        } else if (minute > 0) {
            str = minute + "分钟" + second + "秒";
        } else {
            str = second + "秒";
        }
        return str;
    }
    /**
     * 判断是否已经超过了24小时
     *
     * @return true: 超过24, false: 没有
     */
    private static final long HOURS_24 = 24 * 60 * 60 * 1000;
    /**
     * Strictly greater than 24 hours: exactly 86,400,000 ms gives false, and a lastTime in the
     * future gives false.
     */
    public static boolean isMoreThan24Hours(long lastTime) {

        return System.currentTimeMillis() - lastTime > HOURS_24 ? true : false;
    }


    /**
     * 判断payTime是否已经过了interval的小时
     */
    public static boolean isMoreThanHours(long payTime, int interval) {
        // interval * 3600000 is computed in long, so large intervals do not wrap around.
        return System.currentTimeMillis() - payTime > interval * 60L * 60 * 1000 ? true : false;
    }

    /**
     * 已priorTime为基准，判断now是否进入了下一天
     * 这里需要判断年份，因为12-31 10:00  跟  1-1 9:00比较了
     *
     * @param priorTime
     * @return
     */
    public static boolean isNextDayWithYearCheck(long priorTime) {
        Calendar priorTimeC = Calendar.getInstance();
        priorTimeC.setTimeInMillis(priorTime);
        Calendar nowTimeC = Calendar.getInstance();
        nowTimeC.setTimeInMillis(System.currentTimeMillis());

        // Returns true whenever the calendar day differs, including when priorTime is on a later
        // day than now.
        if (priorTimeC.get(Calendar.YEAR) != nowTimeC.get(Calendar.YEAR)) {
            return true;
        }

        if (priorTimeC.get(Calendar.DAY_OF_YEAR) != nowTimeC.get(Calendar.DAY_OF_YEAR)) {
            return true;
        }

        return false;
    }

    /**
     * 计算startTime和endTime相隔了多少天
     *
     * @param startTime
     * @return 隔了多少天
     */
    public static int getDaysDifference(long startTime, long endTime) {

        //取开始时间的年月日
        Calendar start = Calendar.getInstance();
        // Both ends are truncated to local midnight, so only calendar days count: 23:59 to 00:01
        // the next day is 1.
        start.setTimeInMillis(startTime);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);

        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(endTime);
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);

        //获得两个时间的毫秒时间差异
        long diff = end.getTimeInMillis() - start.getTimeInMillis();
        //计算差多少天
        int day = (int) Math.round(diff / (24 * 60 * 60 * 1000d));

        // Rounding absorbs 23- or 25-hour days around DST changes: a 23-hour difference is 0.958
        // days and rounds to 1. The result is negative when endTime is on an earlier day.
        return day;
    }

    /**
     * 用于判断lastTime是否距离现在超过0时，即当天没请求过服务器
     *
     * @param lastTime
     */
    public static boolean isPassedMidnight(long lastTime) {
        Calendar tN = Calendar.getInstance();
        tN.setTimeInMillis(lastTime);
        //比较年、月、日
        Calendar prev = Calendar.getInstance();
        prev.setTimeInMillis(System.currentTimeMillis());

        // False only when day, month and year all match, which gives the same result as
        // isPassedMidnightWithMonthYearCheck.
        if (tN.get(Calendar.DAY_OF_MONTH) == prev.get(Calendar.DAY_OF_MONTH)//
                && tN.get(Calendar.MONTH) == prev.get(Calendar.MONTH)//
                && tN.get(Calendar.YEAR) == prev.get(Calendar.YEAR)) {
            return false;
        }
        return true;
    }

    /**
     * 先评定月份，如果月份不一样就说已过半夜，不用管是哪天的问题
     * 否则，比较天数，天数相差，都算过半夜
     * 通过判断年份来确定是否过了一年
     *
     * @param lastTime
     * @return
     */
    public static boolean isPassedMidnightWithMonthYearCheck(long lastTime) {
        Calendar tN = Calendar.getInstance();
        tN.setTimeInMillis(lastTime);
        //比较年、月、日
        Calendar prev = Calendar.getInstance();
        prev.setTimeInMillis(System.currentTimeMillis());

        // Each field differing on its own means a different date; the checks only short-circuit
        // earlier.
        if (tN.get(Calendar.YEAR) != prev.get(Calendar.YEAR)) {
            return true;
        }

        if (tN.get(Calendar.MONTH) != prev.get(Calendar.MONTH)) {
            return true;
        }

        if (tN.get(Calendar.DAY_OF_MONTH) != prev.get(Calendar.DAY_OF_MONTH)) {
            return true;
        }

        return false;
    }

    /**
     * 获得距离下一个零点各剩多少毫秒时间
     *
     * @return
     */
    public static long getMillisecondsToNextMidnight() {
        Calendar calendar = Calendar.getInstance();
        // The day is added before the time is zeroed so that Calendar rolls month and year over,
        // for example from the last day of a month.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Now is read twice, once in getInstance and once here, so the result can be off by the
        // milliseconds between the two reads.
        return calendar.getTimeInMillis() - System.currentTimeMillis();
    }

    /**
     * 获得距离下一个零点各剩多少小时
     *
     * @return
     */
    public static double getHoursToNextMidnight() {
        long mill = getMillisecondsToNextMidnight();
        // Fractional hours: 5,400,000 ms gives 1.5.
        return mill / 3600000d;
    }
}
