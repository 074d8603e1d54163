/*
 * Formats epoch-millisecond times and parses date strings with SimpleDateFormat in the US locale.
 * It uses one shared "yyyy-MM-dd HH:mm" formatter, or a new formatter per call for a caller's
 * pattern.
 */
package com.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    public static String formatDateTime(long time) {
        // The output uses the default time zone: 0 gives "1970-01-01 00:00" under UTC.
        return dateTimeFormat.format(time);
    }

    public static String formatDate(String pattern, long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        return sdf.format(time);
    }

    public static Date parseDate(String source, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        Date date = null;
        // An unparseable source leaves date null, so callers get null instead of an exception.
        try {
            date = sdf.parse(source);
        } catch (ParseException e) {
        }
        return date;
    }

}
