/*
 * Turns each installed package from PackageUtils into a row named by package name, with label and
 * icon from its ApplicationInfo, and skips packages carrying FLAG_SYSTEM unless showSysApps is
 * set.
 */
package common;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.app.util.ListItem;
import com.app.util.PackageUtils;
import com.dradera.shadowside.app.MyApp;

import java.util.ArrayList;
import java.util.List;

/** The installed apps to tick; system apps only when setShowSysApps(true). */
public class AppListFragment extends CheckListFragment {
    /**
     * volatile because the setter runs on the UI thread while loadItems reads it on the load
     * task's background thread.
     */
    private volatile boolean showSysApps;

    public void setShowSysApps(boolean showSysApps) {
        this.showSysApps = showSysApps;
        // Before the view exists reload does nothing; the first load in onCreateView then reads
        // the flag.
        reload();
    }

    @Override
    protected List<ListItem> loadItems() {
        PackageManager pm = MyApp.instance.getPackageManager();
        List<ListItem> apps = new ArrayList<>();
        for (PackageInfo pkg : PackageUtils.getInstalledPackages(MyApp.instance, 0)) {
            if (!showSysApps && (pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            ListItem app = new ListItem();
            app.name = pkg.packageName;
            app.label = pkg.applicationInfo.loadLabel(pm).toString();
            app.icon = IconUtil.loadIcon(pkg.applicationInfo, pm, pkg.packageName);
            app.highlighted = true;
            app.initial = SortKeyUtil.getSortKey(app.label);
            apps.add(app);
        }
        return apps;
    }
}
