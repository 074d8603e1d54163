package common;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class IconUtil {

    /** The icon of the installed package packageName; info's own icon when that package is not installed. */
    public static Drawable loadIcon(ApplicationInfo info, PackageManager pm, String packageName) {
        try {
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return info.loadIcon(pm);
        }
    }
}
