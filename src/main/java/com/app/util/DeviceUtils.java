/*
 * Static device and app queries, built on the application singleton MyApp.instance or a passed
 * Context. They cover display density and dp/px conversion, screen resolution, app labels, running
 * services, telephony and Wi-Fi identifiers, storage space, accounts, mock-location state and
 * whether this app is a system app. getChannel reads the distribution channel from the installed
 * APK on every call, and the channel helpers compare its result to fixed strings.
 * getAppNamesSummary combines a fixed package set with getAppLabel to name up to two apps. Several
 * lookups swallow failures and return an empty string, null, 0 or false.
 */
package com.app.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import com.dexprotector.annotations.ClassEncryption;
import com.dexprotector.annotations.StringEncryption;
import com.dradera.shadowside.app.MyApp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@ClassEncryption
@StringEncryption
public class DeviceUtils {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, double dp) {
        // Adding ±0.5 by sign before the int cast truncates toward zero makes results round half
        // away from zero. 10 dp at density 1.5 gives 0.5 + 15 = 15.5 → 15. -3 dp gives -0.5 - 4.5
        // = -5.0 → -5.
        return (int) ((dp >= 0 ? 1 : -1) * 0.5f + dp * getDensity(context));
    }

    public static int px2dp(Context context, int px) {
        // Same rounding in reverse: 3 px at density 2.0 gives 0.5 + 1.5 = 2.0 → 2 dp.
        return (int) ((px >= 0 ? 1 : -1) * 0.5f + px / getDensity(context));
    }

    /**
     * Returns the first com.google account in AccountManager's order, or null when there is none;
     * getAccountName maps that null through.
     */
    private static Account getGoogleAccount(AccountManager accountManager) {
        Account[] accounts = accountManager.getAccountsByType("com.google");
        if (accounts.length > 0) {
            return accounts[0];
        }
        return null;
    }

    public static String getScreenResolution() {
        DisplayMetrics dMetrics = new DisplayMetrics();
        WindowManager wMgr = (WindowManager) MyApp.instance.getSystemService(Context.WINDOW_SERVICE);
        // A missing WindowManager and a missing default display both give "unknown".
        if (wMgr == null) {
            return "unknown";
        } else if (wMgr.getDefaultDisplay() != null) {
            wMgr.getDefaultDisplay().getMetrics(dMetrics);
            // Metrics follow the current orientation, so at 90 or 270 degrees width and height are
            // swapped to report the natural orientation. For example, a 1920x1080 reading under
            // ROTATION_90 yields "1080*1920".
            switch (wMgr.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                case Surface.ROTATION_270:
                    return String.valueOf(dMetrics.heightPixels) + "*"
                            + String.valueOf(dMetrics.widthPixels);
            }
            return String.valueOf(dMetrics.widthPixels) + "*"
                    + String.valueOf(dMetrics.heightPixels);
        } else {
            return "unknown";
        }
    }

    public static String getAppLabel(String packageName) {
        String label = null;
        try {
            PackageManager pm = MyApp.instance.getPackageManager();
            // A package that isn't installed gives null rather than an exception.
            label = pm.getApplicationInfo(packageName, 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
        }
        return label;
    }

    // Labels of up to two packages, preferring known ones, joined by a comma.
    public static String getAppNamesSummary(List<String> packageNames) {
        // First pass takes known packages in list order and stops at two.
        ArrayList<String> pickedPackages = new ArrayList<String>();
        for (int i = 0; i < packageNames.size(); i++) {
            if (isKnownAppPackage(packageNames.get(i))) {
                pickedPackages.add(packageNames.get(i));
                if (pickedPackages.size() == 2) {
                    break;
                }
            }
        }
        // Second pass tops up from the start of the list with any package not yet picked, so known
        // ones come first. For [a, K, b] with only K known, the picks are [K, a]. The contains
        // check stops this pass from re-adding a picked package.
        if (pickedPackages.size() < 2) {
            for (int i = 0; i < packageNames.size(); i++) {
                if (pickedPackages.contains(packageNames.get(i)) == false) {
                    pickedPackages.add(packageNames.get(i));
                    if (pickedPackages.size() == 2) {
                        break;
                    }
                }
            }
        }
        String namesSummary = "";
        if (pickedPackages.isEmpty()) {
            return "";
        } else if (pickedPackages.size() == 2) {
            String app1 = getAppLabel(pickedPackages.get(0));
            String app2 = getAppLabel(pickedPackages.get(1));
            // A null first label is skipped, and the comma is added only when both parts are
            // non-empty per StringUtils.isEmpty. Labels [null, "B"] give "B"; ["A", "B"] give
            // "A,B".
            if (app1 != null) {
                namesSummary += app1;
            }
            if (!StringUtils.isEmpty(namesSummary) && !StringUtils.isEmpty(app2)) {
                namesSummary += ",";
            }
            if (!StringUtils.isEmpty(app2)) {
                namesSummary += app2;
            }
            return namesSummary;
        } else {
            // With a single pick the raw label is returned, so an uninstalled package yields null
            // here, unlike the empty string returned when nothing was picked.
            return getAppLabel(pickedPackages.get(0));
        }
    }

    public static boolean isServiceRunning(Context context, String className) {
        boolean isServiceRunning = false;
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most 750 running services. Only those whose process name starts with this
        // app's package name are compared, and the class name must match exactly.
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(750);
        for (int i = 0; i < serviceList.size(); i++) {
            ActivityManager.RunningServiceInfo rsi = serviceList.get(i);
            if (rsi.process.startsWith(context.getPackageName()) == false) {
                continue;
            }
            if (rsi.service.getClassName().equals(className) == true) {
                isServiceRunning = true;
                break;
            }
        }
        return isServiceRunning;
    }

    public static String getImei(Context context) {
        String imei = "";
        // Any exception, such as a missing permission or telephony service, leaves the result as
        // the empty string; a null from getDeviceId is returned as is.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
        }
        return imei;
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSystemPackage(String appPackageName) {
        // A pure string test on the name; nothing is looked up on the device.
        return appPackageName.startsWith("com.android.")
                || appPackageName.equals("android")
                || appPackageName.startsWith("com.google.");
    }

    @SuppressWarnings("deprecation")
    public static long getSdCardAvailableSize() {
        long availableBytes =0;
        try{
            File sdcardDir = Environment.getExternalStorageDirectory();
            // A missing directory, and any exception below, give 0.
            if (sdcardDir == null || !sdcardDir.exists())
                return 0;
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long availCount = sf.getAvailableBlocks();

            // Both factors are long, so the product can't overflow int: 1,000,000 available blocks
            // of 4096 bytes give 4,096,000,000 bytes.
            availableBytes=availCount * blockSize;
        }catch (Exception e){

        }
        return availableBytes;
    }

    public static String getMacAddress(Context context) {
        String mac=null;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(
                    Context.WIFI_SERVICE);
            // null is returned when there is no Wi-Fi service, no connection info, or an
            // exception.
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                mac =  wifiInfo == null ? null : wifiInfo.getMacAddress();
            }
        }catch (Exception e){

        }
        return mac;
    }

    @SuppressWarnings("deprecation")
    public static long getDataAvailableSize() {
        File dataDir = Environment.getDataDirectory();
        // Unlike getSdCardAvailableSize, errors from StatFs aren't caught here and reach the
        // caller.
        if (dataDir == null || !dataDir.exists())
            return 0;
        StatFs sf = new StatFs(dataDir.getPath());
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        return availCount * blockSize;
    }

    public static String getImsi(Context context) {
        String imsi = "";
        // Same fallbacks as getImei: the empty string on an exception, and a null from
        // getSubscriberId passed through.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imsi = telephonyManager.getSubscriberId();
        } catch (Exception e) {
        }
        return imsi;
    }

    public static boolean isKnownAppPackage(String packageName) {
        // Exact match against knownAppPackages; null or unlisted names give false.
        return knownAppPackages.contains(packageName);
    }

    /**
     * Filled once by the static block below during class initialization, and read only through
     * isKnownAppPackage.
     */
    static private Set<String> knownAppPackages = new HashSet<String>();

    static {
        knownAppPackages.add("com.tencent.mm");
        knownAppPackages.add("com.yongche");
        knownAppPackages.add("com.sdu.didi.gsui");
        knownAppPackages.add("com.tencent.mobileqq");
        knownAppPackages.add("com.immomo.momo");
        knownAppPackages.add("com.szzc.ucar.ptdriver");
        knownAppPackages.add("com.ubercab.driver");
        knownAppPackages.add("com.sdu.didi.psnger");
        knownAppPackages.add("com.yongche.business.driver.sub");
        knownAppPackages.add("com.szzc.ucar.driver");
        knownAppPackages.add("com.p1.mobile.putong");
        knownAppPackages.add("com.yongche.android");
        knownAppPackages.add("com.huoli.driver");
        knownAppPackages.add("com.duoduo.vip.taxi");
        knownAppPackages.add("com.ubercab");
        knownAppPackages.add("com.facishare.fs");
        knownAppPackages.add("com.sdu.didi.gui");
        knownAppPackages.add("com.alibaba.android.rimet");
        knownAppPackages.add("net.iaround");
        knownAppPackages.add("cn.edaijia.android.driverclient");
        knownAppPackages.add("com.preference.driver");
        knownAppPackages.add("com.jingoal.mobile.android.jingoal");
        knownAppPackages.add("com.sangfor.pocket");
        knownAppPackages.add("com.fiberhome.waiqin365.client");
        knownAppPackages.add("com.kuaidi.daijia.driver");
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isQihooChannel() {
        // Each channel check calls getChannel, which reopens and scans the APK every time; no
        // result is cached.
        return "qihoo".equals(getChannel());
    }

    public static String getAccountName(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account account = getGoogleAccount(accountManager);
        // Returns null when no com.google account exists.
        return account == null ? null : account.name;
    }


    public static boolean isXiaomiChannel() {
        return "xiaomi".equals(getChannel());
    }

    public static boolean isBaiduChannel() {
        return "baidu".equals(getChannel());
    }

    @SuppressWarnings("deprecation")
	public static boolean isMockLocationEnabled(Context context) {
        boolean isMockLocation = false;
        try {
            // From API 23 on, the AppOps mock-location op for this app's uid and package decides,
            // and only MODE_ALLOWED counts. Earlier versions read the secure setting, where any
            // value above 0 counts as enabled.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                AppOpsManager opsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                isMockLocation = (opsManager.checkOp(AppOpsManager.OPSTR_MOCK_LOCATION, android.os.Process.myUid(), context.getPackageName())==AppOpsManager.MODE_ALLOWED);
            } else {
                isMockLocation = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION) > 0;
            }
        } catch (Settings.SettingNotFoundException e) {
        }
        // If the setting isn't found, the result stays false.
        return isMockLocation;
    }

	public static boolean isAgentChannel() {
		return "agent".equals(getChannel());
	}

	public static boolean hasInstallLocationPermission(Context context) {
		// checkCallingOrSelfPermission tests the current IPC caller, or this app itself when no
		// IPC is in progress.
		return (context.checkCallingOrSelfPermission("android.permission.INSTALL_LOCATION_PROVIDER") == PackageManager.PERMISSION_GRANTED);
    }

    // Channel is taken from a META-INF marker entry in the APK, else from manifest meta-data.
    public static String getChannel() {
        String appFile = MyApp.instance.getApplicationInfo().sourceDir;
		// The meta-data value, with the default passed here, is the result when no marker entry
		// exists or the APK can't be read.
		String channel = DeviceInfo.getMetaDataString("com.baidu.lbsapi.CHANNEL","guanfang");
        ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(appFile);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // The first matching entry wins, and the rest of its name is the channel: an entry
                // META-INF/txrwxc_agent yields "agent", which isAgentChannel matches.
                if (entryName.startsWith("META-INF/txrwxc_")) {
                    channel = entryName.substring("META-INF/txrwxc_".length());
                    break;
                }
            }
            return channel;
		} catch (IOException e) {
			e.printStackTrace();
            return channel;
		} finally {
			// Runs after either return, so the zip is closed on both success and IOException.
			if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
			}
		}
    }


	public static boolean isSystemApp(Context context){
		boolean flag = false;
		String packageName = context.getPackageName();
		PackageManager pm = context.getPackageManager();

		try {
			ApplicationInfo app = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			if (app != null){
				// An APK under /system/app/ or /system/priv-app/ counts as system; otherwise the
				// INSTALL_LOCATION_PROVIDER permission check decides.
				if (app.sourceDir.startsWith("/system/app/")
						|| app.sourceDir.startsWith("/system/priv-app/")){
					flag = true;
				}else {
					flag = hasInstallLocationPermission(context);
				}
			}
		} catch (Throwable e) {
			// Any Throwable, including a missing package, leaves the result false.
			e.printStackTrace();
		}
		return flag;
	}
}
