/*
 * Prepares the runtime manager at app start. Unless the device looks like YunOS, init sets a dex
 * loader (only when the AppMonitor class loads) that injects dex files into the app's class loader
 * and reports each outcome. It then starts the manager in app mode for one package name and in
 * plain mode for all others. The other static methods forward to the RuntimeManager singleton,
 * except finishInit, which depends on a flag that only init sets.
 */
package com.taobao.android.runtime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.alibaba.mtl.appmonitor.AppMonitor;

import dalvik.system.DexFile;

import java.io.IOException;
import java.lang.reflect.Method;

@Deprecated
public class RuntimeInitializer {

    private static final String TAG = "RuntimeUtils";

    /**
     * Written only by init and read by finishInit; stays false if init never ran or the device was
     * detected as YunOS.
     */
    private static boolean isTaobaoApp = false;

    public static int init(final Context context) {

        if (isYunOS()) {

            Log.d(TAG, "- RuntimeUtils init: isYunOS. Invalid disable");

        } else {

            try {

                // Probes for the optional AppMonitor class; if it is absent the throw is swallowed
                // below and no dex loader is set here.
                Class.forName("com.alibaba.mtl.appmonitor.AppMonitor");

                RuntimeManager.getInstance().setDexLoader(new DexLoader() {

                    @Override
                    public void loadDex(String file, String upp, boolean isFront) {

                        // Places the dex before or after the app's existing entries, then reports
                        // one success or failure per load under "Runtime"/"init". Failures pass upp
                        // with code -1.
                        try {
                            DexClassLoaderHelper.injectDexPath(context, context.getClassLoader(), file, isFront);
                            AppMonitor.Alarm.commitSuccess("Runtime", "init");
                        } catch (Exception e) {
                            AppMonitor.Alarm.commitFail("Runtime", "init", String.valueOf(-1),
                                    upp);
                        }

                    }

                });

            } catch (Throwable t) {
                // AppMonitor is optional
            }

            isTaobaoApp = "com.taobao.taobao".equals(context.getPackageName());

            if (isTaobaoApp) {
                int flag = context.getApplicationInfo().flags;
                // A release build has no FLAG_DEBUGGABLE bit, so debug is false and startApp
                // receives true.
                boolean debug = (flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

                RuntimeManager.getInstance().startApp(context, !debug);

                // Cleared only on the app-mode path, after startApp has run.
                RuntimeConfig2.enabled = false;

            } else {

                RuntimeManager.getInstance().start(context);

            }
        }
        // Returns 0 on every path, including the YunOS one.
        return 0;

    }

    public static DexFile loadDex(Context context, String sourcePath, String outputPath, int flags) throws IOException {
        return RuntimeManager.getInstance().loadDex(context, sourcePath, outputPath, flags);
    }

    public static DexFile loadDex(Context context, String sourcePath, String outputPath, int flags, boolean option) throws IOException {
        return RuntimeManager.getInstance().loadDex(context, sourcePath, outputPath, flags, option);
    }

    public static void setEnabled(boolean enabled) {
        RuntimeManager.getInstance().setEnabled(enabled);
    }

    /**
     * Deactivates the manager only when init matched the package name; the result is always true.
     */
    public static boolean finishInit() {

        if(isTaobaoApp) {
            RuntimeManager.getInstance().setActive(false);
        }

        return true;
    }

    public static boolean isEnabledFor(String name) {
        return RuntimeManager.getInstance().isEnabledFor(name);
    }

    public static void setConfig(String config) {
        RuntimeManager.getInstance().setConfig(config);
    }

    public static boolean isRunning() {
        return RuntimeManager.getInstance().isRunning();
    }

    /**
     * Reads two system properties through the hidden SystemProperties class. A VM name containing
     * "lemur" in any letter case, or a non-blank yunos version, counts as YunOS. If reflection
     * fails after the version was read, vmName becomes null but the version still decides.
     */
    @SuppressLint("DefaultLocale")
    private static boolean isYunOS() {
        String vmName;
        String yunosVersion = null;
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getMethod("get", new Class[]{String.class});
            yunosVersion = (String) getMethod.invoke(null, new Object[]{"ro.yunos.version"});
            vmName = (String) getMethod.invoke(null, new Object[]{"java.vm.name"});
        } catch (Exception e) {
            vmName = null;
        }
        if (((vmName != null) && (vmName.toLowerCase().contains("lemur"))) || ((yunosVersion != null) && (yunosVersion.trim().length() > 0))) {
            return true;
        }
        return false;
    }

}
