// Stand-in for the virtual engine's package check com.elrozo.virtual.if_ (engine not rebuilt): tells
// whether a system package has been updated by the user, so the app chooser lists it as a user app.
package com.elrozo.virtual;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dradera.shadowside.app.MyApp;

public class if_ {

    /** True when packageName is an installed system app that the user has updated. */
    public static boolean ˏ(String packageName) {
        try {
            ApplicationInfo info = MyApp.instance.getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
