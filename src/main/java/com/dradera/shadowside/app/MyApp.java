/*
 * Keeps the running Application in a static field so helpers without a Context, such as
 * ToastHelper, can reach it, and starts crash reporting once created.
 */
package com.dradera.shadowside.app;

import android.app.Application;

import com.app.util.CrashUtils;

public class MyApp extends Application {
    public static MyApp instance;
    public static boolean initialized;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initialized = true;
        CrashUtils.initCrashReport(this);
    }

    public static String getAppString(int resId, Object... formatArgs) {
        return instance.getString(resId, formatArgs);
    }
}
