/*
 * Searches external storage depth-first and turns every file ending in .apk, in any letter case,
 * into a tickable row. The absolute path is the row's name, which getSelectedPackages returns, and
 * the file name is its label. All rows share the app's own icon, loaded once per load.
 */
package common;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.app.util.ListItem;
import com.dradera.shadowside.app.MyApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The .apk files on external storage (all folders) to tick; a row's name is the file's path. */
public class ApkListFragment extends CheckListFragment {

    @Override
    protected List<ListItem> loadItems() {
        PackageManager pm = MyApp.instance.getPackageManager();
        Drawable icon = IconUtil.loadIcon(MyApp.instance.getApplicationInfo(), pm, MyApp.instance.getPackageName());
        List<ListItem> apks = new ArrayList<>();
        addApks(Environment.getExternalStorageDirectory(), icon, apks);
        return apks;
    }

    private void addApks(File dir, Drawable icon, List<ListItem> apks) {
        File[] files = dir.listFiles();
        // listFiles yields null when the path cannot be listed, so that folder is skipped and the
        // walk goes on.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addApks(file, icon, apks);
            } else if (file.getName().toLowerCase(Locale.ROOT).endsWith(".apk")) {
                ListItem apk = new ListItem();
                apk.name = file.getAbsolutePath();
                apk.label = file.getName();
                apk.icon = icon;
                apk.initial = SortKeyUtil.getSortKey(apk.label);
                apks.add(apk);
            }
        }
    }
}
