package com.app.util;

import android.util.Log;

import java.util.IllegalFormatException;

public class AppLog {

    private static final String TAG = "ShadowSide";

    /**
     * message is a String.format pattern over args; a bad pattern is logged as it is.
     */
    public static void devInfo(String message, Object... args) {
        String text = message;
        try {
            text = String.format(message, args);
        } catch (IllegalFormatException e) {
        }
        Log.i(TAG, text);
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

}
