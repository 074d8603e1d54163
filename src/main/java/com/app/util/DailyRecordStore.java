package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradera.shadowside.app.MyApp;

import java.util.TimeZone;

/**
 * The device-level membership record used without a session: one value (the expiry date shown)
 * that counts from the day it is saved for a number of days.
 */
public class DailyRecordStore {

    private static final String PREFS_NAME = "daily_record";

    private static SharedPreferences prefs() {
        return MyApp.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static long today() {
        long now = System.currentTimeMillis();
        return (now + TimeZone.getDefault().getOffset(now)) / 86400000L;
    }

    /**
     * Replaces the record: value for the device code, counting for days days from today.
     */
    public static void saveRecord(String code, String value, int days) {
        prefs().edit().clear()
                .putString("code", code)
                .putString("value", value)
                .putLong("until", today() + days)
                .apply();
    }

    /**
     * The saved value while it still counts today, otherwise null.
     */
    public static String getTodayRecord() {
        SharedPreferences prefs = prefs();
        if (today() >= prefs.getLong("until", 0)) {
            return null;
        }
        return prefs.getString("value", null);
    }

    public static void clearRecords() {
        prefs().edit().clear().apply();
    }

    /**
     * Same as clearRecords (the name the purchase screen uses).
     */
    public static void clearCache() {
        clearRecords();
    }
}
