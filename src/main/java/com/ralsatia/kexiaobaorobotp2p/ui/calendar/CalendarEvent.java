/*
 * Writes and removes entries in the device calendar through the calendar content provider. Adding
 * first gets a calendar id from CalendarAccount. It then inserts a one-hour event and attaches a
 * reminder row keyed by the new event's id. Deleting walks every event row and removes each one
 * whose title equals the given subject exactly.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.calendar;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Calendar;

public class CalendarEvent {

    /**
     * The endtime argument becomes the event's start, and the event lasts one hour: for example,
     * endtime 1,000,000 ms gives dtstart 1,000,000 and dtend 4,600,000.
     */
    public static void addCalendarEvent(Context context, String subject, String content, long endtime) {

        int calId = CalendarAccount.checkAndAddCalendarAccount(context);

        // A negative id from checkAndAddCalendarAccount means no calendar is available, so neither
        // the event nor its reminder is written.
        if (calId < 0) {
            return;
        }

        ContentValues event = new ContentValues();
        event.put("title", subject);
        event.put("description", content);

        // 插入账户
        event.put("calendar_id", calId);
        Calendar mCalendar = Calendar.getInstance();

        //设置开始时间
        mCalendar.setTimeInMillis(endtime);
        // Passing the value through Calendar leaves the milliseconds unchanged, so start always
        // equals endtime.
        long start = mCalendar.getTime().getTime();

        //设置结束时间
        mCalendar.setTimeInMillis(start + 60 * 60 * 1000);
        long end = mCalendar.getTime().getTime();

        event.put("dtstart", start);
        event.put("dtend", end);
        event.put("hasAlarm", 1);

        // The zone is fixed here and does not follow the device's own time zone setting.
        event.put("eventTimezone", "Asia/Shanghai");

        Uri newEvent = context.getContentResolver().insert(Uri.parse(CalendarAccount.CALANDER_EVENT_URL), event);
        // A null URI means the event insert failed, so there is no row id to attach a reminder to.
        if (newEvent == null) {

            return;
        }

        // 事件提醒的设定
        ContentValues values = new ContentValues();

        // parseId reads the trailing numeric id from the returned event URI, which ties this
        // reminder row to the event just inserted.
        values.put("event_id", ContentUris.parseId(newEvent));
        // 提前多久
        values.put("minutes", 10);
        // 设置以何种方式提醒
        values.put("method", 1);
        context.getContentResolver().insert(Uri.parse(CalendarAccount.CALANDER_REMIDER_URL), values);
    }

    /**
     * Every event with a matching title is deleted, not just the first. A null or empty subject
     * matches nothing, so the call then deletes nothing.
     */
    public static void deleteCalendarEvent(Context context, String subject) {
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(CalendarAccount.CALANDER_EVENT_URL), null, null, null, null);
        if (eventCursor == null) {
            if (eventCursor != null) {
                eventCursor.close();
            }
            return;
        }
        try {
            if (eventCursor.getCount() > 0) {
                // 游标移动到第一项
                eventCursor.moveToFirst();


                while (!eventCursor.isAfterLast()) {
                    String title = eventCursor.getString(eventCursor.getColumnIndex("title"));
                    if (!TextUtils.isEmpty(subject) && subject.equals(title)) {
                        int id = eventCursor.getInt(eventCursor.getColumnIndex("_id"));// 取得id

                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(CalendarAccount.CALANDER_EVENT_URL), id);
                        // delete returns the number of rows removed, and the loop exits early only
                        // when that count is -1.
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        if (rows == -1) {
                            //事件删除失败
                            return;
                        }
                    }
                    eventCursor.moveToNext();
                }
            }
        }
        finally {
            // Runs whether the loop finishes or a provider call throws, so the cursor is always
            // released.
            if (eventCursor != null) {
                eventCursor.close();
            }
        }

    }
}
