package com.rensatra.ics.utils.io;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析。Times are millis since the epoch, shown in the device's time zone.
 */
public class DateUtils {

    /**
     * The form the screens show and the server sends for event times, e.g. "2017-05-10 14:00".
     */
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * A new formatter on each call, since SimpleDateFormat keeps state and can't be shared between
     * threads. Locale.CHINA fixes the weekday names, e.g. "星期三", whatever the device language.
     */
    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Full time, e.g. "2017-05-10 14:00:00".
     */
    public static String format(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String format(Date date) {
        return format(date.getTime());
    }

    /**
     * E.g. "2017-05-10 14:00"; parseDateTime reads it back.
     */
    public static String formatDateTime(long millis) {
        return format(millis, DATE_TIME_PATTERN);
    }

    /**
     * E.g. "2017-05-10".
     */
    public static String formatDate(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /**
     * E.g. "14:00".
     */
    public static String formatTime(long millis) {
        return format(millis, "HH:mm");
    }

    /**
     * E.g. "星期三".
     */
    public static String formatWeekday(long millis) {
        return format(millis, "EEEE");
    }

    /**
     * E.g. "周三".
     */
    public static String formatWeek(long millis) {
        return format(millis, "E");
    }

    /**
     * E.g. "05-10".
     */
    public static String formatDay(long millis) {
        return format(millis, "MM-dd");
    }

    /**
     * The month number, e.g. "5".
     */
    public static String formatMonth(long millis) {
        return format(millis, "M");
    }

    /**
     * Millis of the text in the given format, or 0 when it can't be parsed.
     */
    public static long toMillis(String text, SimpleDateFormat format) {
        // Null and unparsable text both give 0, which is also the epoch instant itself.
        if (text == null) {
            return 0;
        }
        try {
            // The parse starts at the beginning of the text and may stop before its end, and it is
            // lenient by default: "2017-13-01 00:00" rolls over to 2018-01-01.
            return format.parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Reads the form of formatDateTime; 0 when the text doesn't match.
     */
    public static long parseDateTime(String text) {
        return toMillis(text, new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA));
    }

    /**
     * Same as parseDateTime.
     */
    public static long parseMillis(String text) {
        return parseDateTime(text);
    }

    /**
     * "今天", "明天" or "昨天" for those days, else the weekday, e.g. "星期三".
     */
    public static String getDayLabel(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        // Compares calendar days, not 24-hour spans: 23:50 today and 00:10 tomorrow are one day
        // apart.
        int days = dayNumber(day) - dayNumber(today);
        if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "明天";
        } else if (days == -1) {
            return "昨天";
        }
        return formatWeekday(millis);
    }

    /**
     * Days since the epoch in the local calendar, so two times of one day give the same number.
     */
    private static int dayNumber(Calendar calendar) {
        // The zone and DST offsets turn UTC millis into local wall-clock millis before dividing.
        // For example, at UTC+8, 2017-05-10 00:30 local is 2017-05-09 16:30 UTC and would
        // otherwise count as the 9th.
        long local = calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        // floorDiv keeps times before 1970 on the right day, where / would round toward zero.
        return (int) Math.floorDiv(local, 24L * 60 * 60 * 1000);
    }
}
