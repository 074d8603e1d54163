/*
 * Lists installed packages for the user to pick from, in single-select or multi-select mode set by
 * intent extras. onPreCreate reads the extras, prepares the RecyclerView and side bar, and starts
 * a LoadAppsTask. That task filters and sorts packages into its own buffer on a background thread,
 * then on the UI thread copies them into appItems and calls refreshList, which creates the adapter
 * or refreshes it. In single-select mode a tap returns that one package name at once; in
 * multi-select mode the confirm button returns the marked names. The popup toggle stores the
 * system-app flag by reflection and reloads the list, and onDestroy cancels a running load.
 */
package com.dradera.shadowside.choose.act;

import com.app.util.DeviceUtils;
import com.app.util.ListItem;
import com.app.util.OnItemClickListener;
import com.app.util.PackageUtils;
import com.app.util.SelectableAdapter;
import com.app.util.ToastHelper;
import common.IconUtil;
import common.SortKeyUtil;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrozo.virtual.client.di.bean.ClassNameResolver;
import com.dradera.shadowside.R;
import com.dradera.shadowside.app.MyApp;
import com.dradera.shadowside.base.act.TopNavBarAct;
import com.dradera.shadowside.base.view.HintSideBar;
import com.dradera.shadowside.base.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述 :应用选择界面
 */

public class ChooseAppAct extends TopNavBarAct implements View.OnClickListener, OnItemClickListener,
        SideBar.OnChooseLetterChangedListener, PopupMenu.OnMenuItemClickListener {
    private RecyclerView recyclerView;
    /**
     * This list backs the adapter, and onPostExecute replaces its contents on the UI thread after
     * each load.
     */
    private List appItems;
    private SelectableAdapter adapter;
    /**
     * Package names excluded from the list, taken from the "noShowsApps" extra.
     */
    private List hiddenPackages;
    private LinearLayoutManager layoutManager;
    private boolean singleSelect;
    private ProgressBar loadingBar;
    private TextView confirmButton;
    private LoadAppsTask loadTask;
    private PopupMenu popupMenu;
    /**
     * Starts from the intent extra and is flipped by the menu. loadApps reads it on the background
     * thread.
     */
    private boolean showSysApps;
    /**
     * It is not reassigned in this class, so user apps are always kept by the filter.
     */
    private boolean showUserApps = true;

    private void showPopupMenu() {
        try {
            if (popupMenu == null) {
                createPopupMenu();
            }

            MenuItem item = popupMenu.getMenu().findItem(R.id.action_sys_app);
            // 通过反射读取 ssa 开关
            boolean checked;
            try {
                Object[] args = new Object[2];
                args[1] = false;
                args[0] = "ssa";
                // Resolves a class through ClassNameResolver and calls a static method with the
                // key and a default of false; the Boolean it returns sets the item's check mark.
                checked = (Boolean) ((Class<?>) ClassNameResolver.resolve(getResources().getString(2131230773).substring(0, 9)
                        .codePointAt(4) - 41, getPackageName().codePointAt(6) + 7,
                        (char) (getPackageName().codePointAt(6) - 119)))
                        .getMethod("\u02ca", String.class, boolean.class).invoke(null, args);
            } catch (Throwable e) {
                // Unwraps the exception thrown by the reflected target so that the original error
                // propagates.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            item.setChecked(checked);
            popupMenu.show();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void createPopupMenu() {
        popupMenu = new PopupMenu(context, getActionView());
        popupMenu.getMenuInflater().inflate(R.menu.menu_choose, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_choose_app;
    }

    @Override
    public String getNavTitle() {
        return getString(R.string.title_choose_app);
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        recyclerView = findView(R.id.rvApps);
        loadingBar = findView(R.id.pb_loading);
        confirmButton = findView(R.id.tvBtnConfirm);
    }

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
        appItems = new ArrayList();
        hiddenPackages = new ArrayList();
        ArrayList<String> noShowPackages = getIntent().getStringArrayListExtra("noShowsApps");
        if (noShowPackages != null) {
            hiddenPackages.addAll(noShowPackages);
        }
        // When the extra is absent, single-select mode is used and system apps are hidden.
        singleSelect = getIntent().getBooleanExtra("isSingleSelect", true);
        showSysApps = getIntent().getBooleanExtra("showSysApps", false);
        // The popup trigger is shown only in multi-select mode.
        if (singleSelect) {
            getActionView().setVisibility(View.GONE);
        } else {
            getActionView().setVisibility(View.VISIBLE);
        }
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        HintSideBar letterBar = findView(R.id.sbLetterBar);
        letterBar.setOnChooseLetterChangedListener(this);
        loadTask = new LoadAppsTask();
        loadTask.execute();
        bindListeners();
    }

    private void bindListeners() {
        getActionView().setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvBtnConfirm) {
            // The adapter stays null until the first load has finished, so confirming before then
            // gets the same toast as an empty selection.
            if (null == adapter) {
                ToastHelper.showShort("\u5f53\u524d\u5c1a\u672a\u9009\u62e9\u4efb\u4f55\u5e94\u7528");
                return;
            }
            ArrayList selectApps = adapter.getSelectedNames();
            if (selectApps.isEmpty()) {
                ToastHelper.showShort("\u5f53\u524d\u5c1a\u672a\u9009\u62e9\u4efb\u4f55\u5e94\u7528");
                return;
            }
            Intent data = new Intent();
            data.putStringArrayListExtra("data", selectApps);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else if (v.getId() == R.id.tv_action1) {
            showPopupMenu();
        }
    }

    private void refreshList() {
        recyclerView.setVisibility(View.VISIBLE);
        if (null == adapter) {
            // The adapter is created on the first load. Later reloads from the menu toggle reuse
            // it with the new items.
            adapter = new SelectableAdapter(this, appItems, singleSelect);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setItems(appItems);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (!singleSelect) {
            ((ListItem) appItems.get(position)).selected = !((ListItem) appItems.get(position)).selected;
            adapter.notifyDataSetChanged();
        } else {
            Intent data = new Intent();
            // Single-select returns one string under "data", unlike the list that the confirm path
            // returns.
            data.putExtra("data", ((ListItem) appItems.get(position)).name);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onLetterChanged(String letter) {
        if (null == adapter) {
            return;
        }
        int position = adapter.indexOfLetter(letter.charAt(0));
        // -1 means no entry starts with that letter, so the list is not scrolled.
        if (position == -1) {
            return;
        }
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void onLetterReleased() {
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        try {
            if (item.getItemId() == R.id.action_sys_app) {
                // The flag is set before the new task starts, so the reload's filter sees the new
                // value.
                showSysApps = !item.isChecked();
                boolean isChecked = !item.isChecked();
                // 通过反射保存 ssa 开关
                try {
                    Object[] args = new Object[2];
                    args[1] = isChecked;
                    args[0] = "ssa";
                    ((Class<?>) ClassNameResolver.resolve(getResources().getString(2131230773).substring(0, 9).codePointAt(7) - 30,
                            getResources().getString(2131230772).substring(0, 4).length() + 122,
                            (char) (getPackageName().length() - 21))).getMethod("\u0971", String.class, boolean.class)
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // A fresh task is created because an AsyncTask instance can be executed only once.
                loadTask = new LoadAppsTask();
                loadTask.execute();
            }
            return false;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        /**
         * This is a background buffer. It is filled in doInBackground and handed to appItems in
         * onPostExecute so that appItems is only changed on the UI thread.
         */
        private List apps = new ArrayList();

        @Override
        protected void onPreExecute() {
            loadingBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        public void loadApps() {
            apps.clear();
            List<PackageInfo> packages = PackageUtils.getInstalledPackages(MyApp.instance, 0);
            PackageManager pm = MyApp.instance.getPackageManager();
            List deferredApps = new ArrayList();
            List normalApps = new ArrayList();
            // A single default icon is loaded once and shared by every item instead of loading an
            // icon for each package.
            Drawable defaultIcon = IconUtil.loadIcon(MyApp.instance.getApplicationInfo(), pm, MyApp.instance.getPackageName());
            for (PackageInfo pkg : packages) {
                // Checking for cancellation on each package lets cancel(true) from onDestroy stop
                // the loop early.
                if (isCancelled()) {
                    break;
                }
                // Keeps a system package only when showSysApps is true or the static check in if_
                // returns true for its name. Non-system packages pass because showUserApps stays
                // true.
                if ((!showUserApps && ((pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0))
                        || ((!showSysApps && ((pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) && (!com.elrozo.virtual.if_.ˏ(pkg.packageName))))) {
                    continue;
                }

                String pkgName = pkg.packageName;
                if (hiddenPackages.contains(pkgName)) {
                    continue;
                }
                // 只读取应用名称，图标统一使用默认图标
                ListItem appModel = new ListItem();
                appModel.name = pkgName;
                appModel.label = pkg.applicationInfo.loadLabel(pm).toString();
                appModel.icon = defaultIcon;
                appModel.highlighted = true;
                appModel.initial = SortKeyUtil.getSortKey(appModel.label);

                if (appModel.selected) {
                    apps.add(appModel);
                } else {
                    // Packages that are not known apps but are system packages go into a second
                    // group, which is appended after the normal group.
                    if (!DeviceUtils.isKnownAppPackage(pkgName) && DeviceUtils.isSystemPackage(pkgName)) {
                        deferredApps.add(appModel);
                    } else {
                        normalApps.add(appModel);
                    }
                }
            }
            apps.addAll(normalApps);
            apps.addAll(deferredApps);
            normalApps.clear();
            deferredApps.clear();

            // This uses ListItem's natural ordering. Collections.sort is stable, so the
            // normal-then-deferred grouping only decides the order of items whose sort keys
            // compare equal.
            Collections.sort(apps);
        }

        /**
         * Override this method to perform a computation on a background thread. The
         * specified parameters are the parameters passed to {@link #execute}
         * by the caller of this task.
         * <p/>
         * This method can call {@link #publishProgress} to publish updates
         * on the UI thread.
         *
         * @param params The parameters of the task.
         * @return A result, defined by the subclass of this task.
         * @see #onPreExecute()
         * @see #onPostExecute
         * @see #publishProgress
         */
        @Override
        protected Void doInBackground(Void... params) {
            loadApps();
            return null;
        }

        /**
         * <p>Runs on the UI thread after {@link #doInBackground}. The
         * specified result is the value returned by {@link #doInBackground}.</p>
         * <p/>
         * <p>This method won't be invoked if the task was cancelled.</p>
         *
         * @param aVoid The result of the operation computed by {@link #doInBackground}.
         * @see #onPreExecute
         * @see #doInBackground
         * @see #onCancelled(Object)
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            // This runs on the UI thread. It copies the buffer into appItems and then clears the
            // buffer for the next run.
            appItems.clear();
            appItems.addAll(apps);
            apps.clear();
            loadingBar.setVisibility(View.GONE);
            refreshList();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // The list stays hidden after cancellation, because onPreExecute set it to GONE and
            // refreshList is not called.
            loadingBar.setVisibility(View.GONE);
            apps.clear();
        }
    }

    @Override
    protected void onDestroy() {
        // Only a running task is cancelled. Passing true interrupts the worker, and the loop in
        // loadApps also checks isCancelled.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    // 不经包装地抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Same unchecked-cast rethrow used by the popup handlers so that reflective failures
        // escape unwrapped.
        throw (T) thrown;
    }
}
