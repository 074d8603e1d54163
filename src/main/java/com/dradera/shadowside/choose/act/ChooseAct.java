/*
 * Hosts a two-tab picker in which a ViewPager, linked to a TabLayout, shows an app-list fragment
 * at index 0 and an installer-package fragment at index 1. onCreateContent must find the views
 * first, then build the pager, then attach the listeners, because each step uses the fields set by
 * the one before. The page listener keeps selectedTab current, and the confirm button uses it to
 * choose which fragment's selection to return. The action view opens a popup whose checkable item
 * mirrors a stored boolean under the key "ssa". That flag is read and written through static
 * methods found by reflection, and writing it also updates the app fragment.
 */
package com.dradera.shadowside.choose.act;

import common.ApkListFragment;
import common.AppListFragment;
import common.TabPagerAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.app.util.ToastHelper;
import com.elrozo.virtual.client.di.bean.ClassNameResolver;
import com.dradera.shadowside.R;
import com.dradera.shadowside.base.act.TopNavBarAct;

import java.util.ArrayList;
import java.util.List;

public class ChooseAct extends TopNavBarAct implements PopupMenu.OnMenuItemClickListener,
        ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;
    private TextView confirmButton;
    private TabLayout tabLayout;
    private PopupMenu popupMenu;
    private AppListFragment appFragment;
    private ApkListFragment apkFragment;
    private List fragments;
    private TabPagerAdapter pagerAdapter;
    /**
     * Only positions 0 and 1 ever update this value. It starts at 0 to match the page the pager
     * shows first.
     */
    private int selectedTab = 0;  // 记录当前选中的 Tab


    private void showPopupMenu() {
        try {
            // The menu is built on the first click and then reused.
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
                // key and a default of false; the Boolean it returns becomes the item's checked
                // state.
                checked = (Boolean) ((Class<?>) ClassNameResolver.resolve(getPackageName().codePointAt(3) - 40,
                        getPackageName().codePointAt(18) + 21, (char) (getPackageName().length() - 21)))
                        .getMethod("\u02ca", String.class, boolean.class).invoke(null, args);
            } catch (Throwable e) {
                // Reflective invocation wraps exceptions thrown by the target method, so the cause
                // is rethrown to surface the real error. With no cause, the caught throwable is
                // rethrown unchanged.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            item.setChecked(checked);
            popupMenu.show();
        } catch (Throwable thrown) {
            // Lets checked throwables escape a method that declares none, without wrapping them.
            throw rethrow(thrown);
        }
    }

    private void createPopupMenu() {
        popupMenu = new PopupMenu(context, getActionView());
        popupMenu.getMenuInflater().inflate(R.menu.menu_choose, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this);
    }

    @Override
    public String getNavTitle() {
        return "\u9009\u62e9\u5e94\u7528";
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_choose;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        findViews();
        setupPager();
        bindListeners();
    }

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
    }

    private void findViews() {
        viewPager = findView(R.id.elasticTabLayout);
        tabLayout = findView(R.id.tabLayout);
        confirmButton = findView(R.id.tvBtnConfirm);
    }

    private void setupPager() {
        fragments = new ArrayList();
        appFragment = new AppListFragment();
        apkFragment = new ApkListFragment();
        fragments.add(appFragment);
        fragments.add(apkFragment);
        // The titles pair with the fragments by index, so their order must match the order in
        // which the fragments were added.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"\u672c\u673a\u5e94\u7528", "\u5b89\u88c5\u5305"});
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void bindListeners() {
        viewPager.addOnPageChangeListener(this);
        getActionView().setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case R.id.action_sys_app:
                    // The new value is the inverse of the current check mark. The item itself is
                    // never re-checked here, so the next showPopupMenu reads the stored value
                    // again to refresh it.
                    boolean isChecked = !item.isChecked();
                    // 通过反射保存 ssa 开关
                    try {
                        Object[] args = new Object[2];
                        args[1] = isChecked;
                        args[0] = "ssa";
                        ((Class<?>) ClassNameResolver.resolve(getResources().getString(2131230772).substring(0, 4).length() + 2,
                                getResources().getString(2131230772).substring(0, 4).length() + 122,
                                (char) (getResources().getString(2131230773).substring(0, 9).length() - 9)))
                                .getMethod("\u0971", String.class, boolean.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Because the check mark is unchanged at this point, this passes the same
                    // value that was just stored.
                    appFragment.setShowSysApps(!item.isChecked());
                    break;
            }
            // Returning false reports the click as not consumed.
            return false;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0: {
                // 选中 app列表
                getActionView().setVisibility(View.VISIBLE);
                selectedTab = position;
                break;
            }
            case 1: {
                // 选中 apk列表
                getActionView().setVisibility(View.GONE);
                selectedTab = position;
                break;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_action1:
                showPopupMenu();
                break;
            case R.id.tvBtnConfirm:
                ArrayList packages = null;
                // If the fragment returns null, packages stays null and the toast below fires. An
                // empty list is not checked for here and is returned as is.
                if (selectedTab == 0) {
                    packages = appFragment.getSelectedPackages();
                } else if (selectedTab == 1) {
                    packages = apkFragment.getSelectedPackages();
                }
                if (packages == null) {
                    ToastHelper.showShort("\u5f53\u524d\u672a\u9009\u62e9\u4efb\u4f55\u5e94\u7528");
                    return;
                }
                Intent data = new Intent();
                data.putStringArrayListExtra("data", packages);
                // This is true only when the installer-package tab (index 1) is selected.
                data.putExtra("isApkMode", (selectedTab != 0));  // 是否正在添加未安装应用
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    // 不经包装地抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked and erased, so any Throwable is thrown as is.
        // The RuntimeException return type lets callers write "throw rethrow(e)" to satisfy flow
        // analysis, but the method never returns.
        throw (T) thrown;
    }

}
