/*
 * Reads facts about the app from the package manager and connectivity state from the system
 * service. Each method stands alone and returns a fallback value instead of throwing when a lookup
 * fails.
 */
package com.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dradera.shadowside.app.MyApp;

public class DeviceInfo {

    /**
     * A string meta-data value of the app's manifest; defValue when absent.
     */
    public static String getMetaDataString(String key, String defValue) {
        try {
            ApplicationInfo info = MyApp.instance.getPackageManager()
                    .getApplicationInfo(MyApp.instance.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString yields null both for a missing key and for a value that is not a
            // string, so either case falls through to defValue.
            if (info.metaData != null && info.metaData.getString(key) != null) {
                return info.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return defValue;
    }

    /**
     * "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both give false; a network that is still
        // connecting is not counted as connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

}
