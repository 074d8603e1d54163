/*
 * Shows short toasts through MyApp.instance, from either a plain string or a string resource id.
 */
package com.app.util;

import android.widget.Toast;

import com.dradera.shadowside.app.MyApp;

/**
 * Short toasts shown through the application context.
 */
public class ToastHelper {

    public static void showShort(String text) {
        Toast.makeText(MyApp.instance, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Passing an int picks the resource-id overload of makeText, which loads the text itself.
     */
    public static void showResource(int resId) {
        Toast.makeText(MyApp.instance, resId, Toast.LENGTH_SHORT).show();
    }

}
