/*
 * Wraps the Bugly crash reporter. initCrashReport builds a UserStrategy from the application
 * singleton and starts the reporter. The logging helpers print locally and, when asked, post a
 * caught exception: logAndReport goes through logWithOptionalReport, while reportException and
 * logException go through printAndReport. Each catches any Throwable thrown while posting.
 * getStackTrace renders a throwable to text.
 */
package com.app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dradera.shadowside.app.MyApp;
import com.dradera.shadowside.home.act.MainAct;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashSet;

public class CrashUtils {
    private static HashSet<String> cachedErrors = new HashSet<String>();
    public static String channelName = null;
    public static Context appContext = null;

    public static void logWithOptionalReport(String message, boolean report, Object... args) {
        AppLog.devInfo(message, args);
        if (report) {
            try {
                // String.format runs only when reporting and inside the try, so a format and
                // argument mismatch is caught and printed here; AppLog.devInfo receives the raw
                // message and args.
                CrashReport.postCatchedException(new RuntimeException(String.format(message, args)));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public static void logAndReport(String message, Object... args) {
        logWithOptionalReport(message, true, args);
    }

    public static void reportException(Throwable e) {
        printAndReport(e, true);
    }

    public static void printAndReport(Throwable e, boolean report) {
        e.printStackTrace();
        if (report) {
            try {
                CrashReport.postCatchedException(e);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public static boolean initCrashReport(Context context) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(MyApp.instance);
        // Per the UserStrategy setting, reporting starts 5000 ms after init.
        strategy.setAppReportDelay(5000);
        try {
            strategy.setAppVersion(MyApp.instance.getPackageManager().getPackageInfo(MyApp.instance.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package can't be found, a fixed marker string is sent in place of
            // the version name.
            strategy.setAppVersion("versionName get error");
        }
        strategy.setAppPackageName(MyApp.instance.getPackageName());
		strategy.setAppChannel(DeviceUtils.getChannel());
		// Registers MainAct as an activity where upgrade prompts may be shown; this is done before
		// init.
		Beta.canShowUpgradeActs.add(MainAct.class);
		// The app ID depends on the channel from DeviceUtils.getChannel, so the agent channel
		// reports under a different ID from every other channel.
		if (DeviceUtils.isAgentChannel()) {
			Bugly.init(MyApp.instance, "YOUR_BUGLY_AGENT_APP_ID", false, strategy);
		} else {
			Bugly.init(MyApp.instance, "YOUR_BUGLY_APP_ID", false, strategy);
		}
        return true;
    }

    public static void logException(Throwable e) {
        reportException(e);
    }

    public static String getStackTrace(Throwable t) {
        // A null throwable yields an empty string rather than an exception.
        if (t == null) {
            return "";
        }
        StringWriter out = new StringWriter();
        PrintWriter pr = new PrintWriter(out);
        t.printStackTrace(pr);
        // Flushing pushes the PrintWriter's buffered text into the StringWriter before it is read.
        pr.flush();
        return out.toString();
    }
}
