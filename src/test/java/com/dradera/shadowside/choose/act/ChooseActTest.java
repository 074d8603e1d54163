/*
 * Robolectric tests of the app-choosing screens. setUp installs Alpha and Zeta apps, one
 * hanzi-labelled app, one app to hide by extra and one system app into the shadow package manager.
 * Each test starts an Activity, waits for its loading view to hide, and drives it with clicks and
 * touches. The tests cover ChooseAppAct's single pick through the letter bar, its multi-select
 * with the system-app toggle, and ChooseAct's two tabs returning package names or .apk paths with
 * an isApkMode flag.
 */
package com.dradera.shadowside.choose.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dradera.shadowside.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import common.ApkListFragment;
import common.AppListFragment;

@RunWith(RobolectricTestRunner.class)
public class ChooseActTest {

    @Before
    public void setUp() {
        // i runs 10 to 24, giving fifteen apps of each; two-digit suffixes keep the labels in
        // numeric order when sorted as text.
        for (int i = 10; i < 25; i++) {
            install("com.example.a" + i, "Alpha " + i, 0);
            install("com.example.z" + i, "Zeta " + i, 0);
        }
        // The test below expects this app under W, the letter SortKeyUtil gives its leading hanzi.
        install("com.example.wx", "微信", 0);
        install("com.example.hidden", "Hidden", 0);
        // Listed only while the system-app menu item is checked, which moves the count from 33 to
        // 34 below.
        install("com.android.sysapp", "Sys Tool", ApplicationInfo.FLAG_SYSTEM);
    }

    private static void install(String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times with 10 ms sleeps, about two seconds, and idles the main looper
        // each round so the background load can post its result.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The final check turns a timeout into a failure instead of letting a test run on stale
        // views.
        assertTrue(done.getAsBoolean());
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent, int loadingId) throws Exception {
        // setClass replaces any component in the intent, so callers pass only extras.
        T act = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type))
                .setup().get();
        waitFor(() -> act.findViewById(loadingId).getVisibility() == View.GONE);
        return act;
    }

    private static String label(RecyclerView list, int child) {
        return ((TextView) list.getChildAt(child).findViewById(R.id.j0)).getText().toString();
    }

    private static void touchLetter(View bar, int index) {
        // The bar's height is taken as 27 equal slots, and the touch aims at the middle of slot
        // index: index 22 gives y = height × 22.5 / 27.
        float y = bar.getHeight() * (index + 0.5f) / 27;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsAppsByLetterAndReturnsTheTappedOne() throws Exception {
        Intent intent = new Intent().putStringArrayListExtra("noShowsApps",
                new ArrayList<>(Arrays.asList("com.example.hidden")));
        ChooseAppAct act = start(ChooseAppAct.class, intent, R.id.pb_loading);
        RecyclerView list = act.findViewById(R.id.rvApps);
        // 15 Alpha, ShadowSide (this app), 微信, 15 Zeta: no hidden app, no system app
        assertEquals(32, list.getAdapter().getItemCount());
        assertTrue(label(list, 0).startsWith("Alpha"));
        // Single-select hides tv_action1, which multi-select uses to open the system-app menu.
        assertEquals(View.GONE, act.findViewById(R.id.tv_action1).getVisibility());

        View bar = act.findViewById(R.id.sbLetterBar);
        touchLetter(bar, 22); // W
        // After W the hanzi app comes first and Zeta rows follow, since no label starts with X or
        // Y.
        assertEquals("微信", label(list, 0));
        assertTrue(label(list, 1).startsWith("Zeta"));
        touchLetter(bar, 18); // S
        assertEquals("ShadowSide", label(list, 0));

        // Child 1 is the row after ShadowSide, the W app, so one tap returns com.example.wx in
        // extra data and finishes.
        list.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals("com.example.wx", shadowOf(act).getResultIntent().getStringExtra("data"));
        assertTrue(act.isFinishing());
    }

    @Test
    public void multiSelectConfirmsTickedAppsAndMenuTogglesSystemApps() throws Exception {
        ChooseAppAct act = start(ChooseAppAct.class, new Intent().putExtra("isSingleSelect", false),
                R.id.pb_loading);
        RecyclerView list = act.findViewById(R.id.rvApps);
        // Confirming with nothing ticked must toast and keep the screen open.
        act.findViewById(R.id.tvBtnConfirm).performClick();
        assertEquals("当前尚未选择任何应用", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());

        act.findViewById(R.id.tv_action1).performClick();
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertFalse(menu.findItem(R.id.action_sys_app).isChecked());
        menu.performIdentifierAction(R.id.action_sys_app, 0);
        // The toggle starts a new background load, hence the wait.
        waitFor(() -> act.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        // Without a noShowsApps extra com.example.hidden is listed too, giving 33 rows. Checking
        // the item adds the system app for 34, and unchecking it goes back to 33.
        assertEquals(34, list.getAdapter().getItemCount());
        act.findViewById(R.id.tv_action1).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(popup.getMenu().findItem(R.id.action_sys_app).isChecked());
        popup.getMenu().performIdentifierAction(R.id.action_sys_app, 0);
        waitFor(() -> act.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        assertEquals(33, list.getAdapter().getItemCount());

        // The first three rows are Alpha apps after sorting; ticking 0, 1 and 2 and then unticking
        // 1 leaves two, both com.example.a packages.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        list.getChildAt(1).performClick(); // untick
        act.findViewById(R.id.tvBtnConfirm).performClick();
        ArrayList<String> data = shadowOf(act).getResultIntent().getStringArrayListExtra("data");
        assertEquals(2, data.size());
        assertTrue(data.get(0).startsWith("com.example.a") && data.get(1).startsWith("com.example.a"));
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
    }

    /**
     * Both pages inflate frag_check_list with the same rv_check_list id, so each list is looked up
     * inside its own fragment's view.
     */
    private static <T extends Fragment> RecyclerView page(ChooseAct act, Class<T> type) {
        for (Fragment fragment : act.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.rv_check_list);
            }
        }
        throw new AssertionError(type);
    }

    private static ChooseAct startChooseAct() throws Exception {
        ChooseAct act = Robolectric.buildActivity(ChooseAct.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseAct.class)).setup().get();
        // Waits until both pages have rows, since each page loads in the background on its own.
        waitFor(() -> page(act, AppListFragment.class).getChildCount() > 0
                && page(act, ApkListFragment.class).getChildCount() > 0);
        return act;
    }

    @Test
    public void chooseActReturnsTickedAppsOrApkFiles() throws Exception {
        // Creates a fresh .apk under Download and a non-.apk file beside it, so the APK tab must
        // list exactly one row.
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/game.apk");
        assertTrue(apk.getParentFile().mkdirs() && apk.createNewFile());
        new File(apk.getParentFile(), "notes.txt").createNewFile();

        ChooseAct act = startChooseAct();
        assertEquals(2, ((TabLayout) act.findViewById(R.id.tabLayout)).getTabCount());
        assertEquals(1, page(act, ApkListFragment.class).getAdapter().getItemCount());
        act.findViewById(R.id.tvBtnConfirm).performClick();
        assertEquals("当前未选择任何应用", ShadowToast.getTextOfLatestToast());
        page(act, AppListFragment.class).getChildAt(0).performClick();
        act.findViewById(R.id.tvBtnConfirm).performClick();
        Intent result = shadowOf(act).getResultIntent();
        assertTrue(result.getStringArrayListExtra("data").get(0).startsWith("com.example.a"));
        // The default of true makes a missing isApkMode extra fail this check, as the default of
        // false does below.
        assertFalse(result.getBooleanExtra("isApkMode", true));

        // A new Activity, so the tick above does not carry over.
        act = startChooseAct();
        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_action1).getVisibility());
        ((ViewPager) act.findViewById(R.id.elasticTabLayout)).setCurrentItem(1);
        assertEquals(View.GONE, act.findViewById(R.id.tv_action1).getVisibility());
        page(act, ApkListFragment.class).getChildAt(0).performClick();
        act.findViewById(R.id.tvBtnConfirm).performClick();
        result = shadowOf(act).getResultIntent();
        // The APK tab returns the row name ApkListFragment sets, which is the file's absolute
        // path.
        assertEquals(Arrays.asList(apk.getAbsolutePath()), result.getStringArrayListExtra("data"));
        assertTrue(result.getBooleanExtra("isApkMode", false));
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
    }
}
