package com.dortelor.mansnest.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * @param time a Unix time stamp in seconds (or milliseconds) as text; any other text is returned as is
     */
    public static String getShortTime(String time) {
        if (time == null) {
            return "";
        }
        long stamp;
        try {
            stamp = Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return time;
        }
        return getShortTime(stamp < 100000000000L ? stamp * 1000 : stamp);
    }

    /** Relative time of a moment in milliseconds: 刚刚, x分钟前, x小时前, x天前, else the date. */
    public static String getShortTime(long millis) {
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    /** @param seconds a Unix time stamp in seconds */
    public static String getDateToString(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /** @return the date as yyyy-MM-dd */
    public static String toDateStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
