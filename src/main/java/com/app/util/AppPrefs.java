package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradera.shadowside.app.MyApp;

/**
 * The app's settings, kept in one SharedPreferences file. The accented members are the names
 * the screens reach through ClassNameResolver and reflection.
 */
public class AppPrefs {

    private static final String PREFS_NAME = "app_prefs";

    private static SharedPreferences prefs() {
        return MyApp.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Reads a flag.
     */
    public static boolean ˊ(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    /**
     * Writes a flag.
     */
    public static void ॱ(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Reads a text.
     */
    public static String ˎ(String key, String defValue) {
        return getString(key, defValue);
    }

    /**
     * Writes a text.
     */
    public static void ˊ(String key, String value) {
        putString(key, value);
    }

}
