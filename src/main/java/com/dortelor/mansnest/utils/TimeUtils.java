package com.dortelor.mansnest.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {

    /** Relative time ("x分钟前") of a moment given in milliseconds. */
    public static String getShortTimeByLong(long millis) {
        return DateUtils.getShortTime(millis);
    }

    /** @return the Unix time stamp in seconds of a date written in the pattern, 0 if it does not parse */
    public static long getTimeStamp(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
