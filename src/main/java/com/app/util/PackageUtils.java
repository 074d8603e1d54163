/*
 * Resolves colors against the application context and lists installed packages as PackageInfo
 * objects built with the caller's flags.
 */
package com.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.dradera.shadowside.app.MyApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PackageUtils {

    public static int getColor(int id) {
        return ContextCompat.getColor(MyApp.instance, id);
    }

    /**
     * Installed packages; falls back to the "pm list packages" shell output when the package manager call fails.
     */
    public static List<PackageInfo> getInstalledPackages(Context context, int flags) {
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> installedPackages;
		try {
			installedPackages = pm.getInstalledPackages(flags);
		} catch (Exception e) {
			installedPackages = new ArrayList<PackageInfo>();
			BufferedReader bufferedReader = null;
			Process process = null;
			try {
				process = Runtime.getRuntime().exec("pm list packages");
				bufferedReader = new BufferedReader(new InputStreamReader(
						process.getInputStream()));
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					// Lines look like "package:com.example", so the text after the first colon is
					// the name. Without a colon, indexOf gives -1 and the whole line is used.
					int index = line.indexOf(':');
					// Each name is looked up again with the same flags. A failed lookup ends the
					// loop through the outer catch, and the packages already added are kept.
					installedPackages.add(pm.getPackageInfo(line.substring(index + 1), flags));
				}
				// Waits for the shell to exit only after its output has been fully read.
				process.waitFor();
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {
				// The reader is closed and the process destroyed whether or not reading failed.
				if (bufferedReader != null) {
					try {
						bufferedReader.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				if (process != null) {
					process.destroy();
				}
			}
		}
		return installedPackages;
	}

}
