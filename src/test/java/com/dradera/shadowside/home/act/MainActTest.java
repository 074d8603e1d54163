/*
 * Robolectric tests that drive MainAct through its MapControlPanel and through the map inside view
 * ku. open builds the Activity and idles the looper, and the helpers click, read dialog texts,
 * resolve app strings and read toasts, idling after each action. The tests cover the default
 * centre and address, recentring on a fix given through the shadowside.location property, and
 * layer and mode controls. They also cover the coordinate dialog's paste and errors, the radius
 * dialog, the save dialog's copy and favourite toggle, and a pick returned from FavoritePosAct.
 * Helpers that use act, panel or map need open to run first.
 */
package com.dradera.shadowside.home.act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.util.CoordTransform;
import com.app.util.FavoritePositionRepo;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.dradera.shadowside.R;
import com.dradera.shadowside.app.MyApp;
import com.dradera.shadowside.base.MapControlPanel;
import com.dradera.shadowside.maps.model.latlng.StdLatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActTest {
    /** A GCJ-02 fix near the Bund in Shanghai. */
    private static final String FIX = "31.2410,121.4950";

    private MainAct act;
    private MapControlPanel panel;
    private BaiduMap map;

    @After
    public void clearFix() {
        // System properties are JVM-wide, so a fix left set would leak into later tests.
        System.clearProperty("shadowside.location");
    }

    private void open() {
        act = Robolectric.buildActivity(MainAct.class).setup().get();
        panel = act.panel;
        map = ((MapView) ((ViewGroup) act.findViewById(R.id.ku)).getChildAt(0)).getMap();
        idle();
    }

    private static void idle() {
        // Five idle passes also run callbacks that earlier callbacks post.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void click(int id) {
        act.findViewById(id).performClick();
        idle();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String str(int id, Object... args) {
        return MyApp.getAppString(id, args);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private void assertCenter(double lat, double lng) {
        LatLng target = map.getMapStatus().target;
        // A tolerance of 1e-6 degrees is about 0.11 m of latitude.
        assertEquals(lat, target.latitude, 1e-6);
        assertEquals(lng, target.longitude, 1e-6);
    }

    private static void setClip(String text) {
        ((ClipboardManager) MyApp.instance.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("text", text));
    }

    @Test
    public void launcherShowsMapAtDefaultWithAddress() {
        open();
        assertTrue(act.getApplication() instanceof MyApp);
        for (int id : new int[]{R.id.ob, R.id.oa, R.id.o8, R.id.o_, R.id.o9, R.id.oe, R.id.of, R.id.og,
                R.id.oh, R.id.oc, R.id.od, R.id.o4, R.id.ku, R.id.ky, R.id.l0, R.id.l1, R.id.l3, R.id.kz,
                R.id.o0, R.id.o1, R.id.o5}) {
            assertNotNull(act.findViewById(id));
        }
        // No favourite is selected yet, so the back-to-favourite button is off.
        assertFalse(act.findViewById(R.id.oa).isEnabled());
        // With no location property the map opens here, at zoom 18, with this address.
        assertCenter(39.915, 116.404);
        assertEquals(18f, map.getMapStatus().zoom, 0);
        assertEquals("北京市东长安街1号", ((TextView) act.findViewById(R.id.l3)).getText().toString());
    }

    @Test
    public void locateGoesToFixAndZoomButtonsZoom() {
        // Set before open so the property is in place when the Activity starts.
        System.setProperty("shadowside.location", FIX);
        open();
        // Typed 2, GCJ-02; isSameLatLng compares by place across frames, so the frame of the
        // panel's centre does not matter.
        StdLatLng fix = new StdLatLng(31.2410, 121.4950, 2);
        assertTrue(CoordTransform.isSameLatLng(panel.getCenter(), fix));
        click(R.id.ob);
        // The map already sits on the fix, so the test expects toast g_; after the map is moved
        // away, the same click must bring the centre back.
        assertEquals(str(R.string.g_), toast());

        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(31.2, 121.4)));
        click(R.id.ob);
        assertTrue(CoordTransform.isSameLatLng(panel.getCenter(), fix));

        float zoom = map.getMapStatus().zoom;
        click(R.id.oc);
        assertEquals(zoom + 1, map.getMapStatus().zoom, 0);
        click(R.id.od);
        click(R.id.od);
        // One oc and two od must end exactly one level below the start: z + 1 - 2 = z - 1.
        assertEquals(zoom - 1, map.getMapStatus().zoom, 0);
    }

    @Test
    public void layerBoxesAndModeRadiosSetTheMap() {
        open();
        click(R.id.o8);
        assertTrue(map.isTrafficEnabled());
        click(R.id.o9);
        assertTrue(map.isBaiduHeatMapEnabled());
        click(R.id.o_);
        assertEquals(View.VISIBLE, act.findViewById(R.id.oe).getVisibility());

        click(R.id.oh);
        assertFalse(panel.mapModeCheckBox.isChecked());
        assertEquals(-45f, map.getMapStatus().overlook, 0);
        click(R.id.of);
        assertEquals(0f, map.getMapStatus().overlook, 0);
        assertEquals(2, map.getMapType());
        // oh is clicked again so the og check starts from the tilted state, not from the result of
        // of.
        click(R.id.oh);
        click(R.id.og);
        assertEquals(0f, map.getMapStatus().overlook, 0);
        assertEquals(1, map.getMapType());
    }

    @Test
    public void coordinatesMoveCameraAndPasteFillsFields() {
        open();
        click(R.id.o5);
        AlertDialog dialog = panel.coordinateDialog;
        // The pasted text labels each number, longitude first; the unlabelled pair in
        // coordinateDialogErrorsKeepItOpen is rejected, so the labels are required.
        setClip("经度：116.404 纬度：39.915");
        click(dialog, R.id.jw);
        assertEquals("116.404", panel.longitudeInput.getText().toString());
        assertEquals("39.915", panel.latitudeInput.getText().toString());

        panel.latitudeInput.setText("31.2456");
        panel.longitudeInput.setText("121.5063");
        // Valid input must close the dialog and centre the map exactly on the typed values.
        click(dialog, R.id.jy);
        assertFalse(dialog.isShowing());
        assertCenter(31.2456, 121.5063);
        assertEquals("上海市世纪大道1号", ((TextView) act.findViewById(R.id.l3)).getText().toString());

        // Far from every known place the address line falls back to fo.
        click(R.id.o5);
        panel.latitudeInput.setText("35");
        panel.longitudeInput.setText("100");
        click(dialog, R.id.jy);
        assertEquals(str(R.string.fo), ((TextView) act.findViewById(R.id.l3)).getText().toString());
    }

    @Test
    public void coordinateDialogErrorsKeepItOpen() {
        open();
        click(R.id.o5);
        AlertDialog dialog = panel.coordinateDialog;
        // Each row holds latitude, longitude and a message name. Empty fields give gv, latitude 95
        // past 90 gives gu, and longitude 181 past 180 gives gw; the name labels a failing assert.
        String[][] cases = {{"", "", "gv"}, {"95", "100", "gu"}, {"30", "181", "gw"}};
        int[] messages = {R.string.gv, R.string.gu, R.string.gw};
        for (int i = 0; i < cases.length; i++) {
            panel.latitudeInput.setText(cases[i][0]);
            panel.longitudeInput.setText(cases[i][1]);
            click(dialog, R.id.jy);
            assertEquals(cases[i][2], str(messages[i]), toast());
            assertTrue(dialog.isShowing());
        }
        // No rejected input moved the camera off its default.
        assertCenter(39.915, 116.404);

        setClip("116.404, 39.915");
        click(dialog, R.id.jw);
        // A bare pair without labels must be rejected with a message of that prefix.
        assertTrue(toast().startsWith("数据异常"));
    }

    @Test
    public void radiusDialogDrawsCircleOrNamesTheError() throws Exception {
        open();
        panel.showRadiusDialog();
        // The dialog is taken as the latest one shown, the one showRadiusDialog opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.jr);
        // 5 and 6000 sit just outside the accepted radii, while 500, used below, lies inside them.
        String[][] cases = {{"", "请输入半径"}, {"0", "半径输入不正确"}, {"abc", "半径输入不正确"},
                {"5", "半径太小，最小为10米"}, {"6000", "半径太大，最大为5000米"}};
        for (String[] c : cases) {
            input.setText(c[0]);
            click(dialog, R.id.jt);
            assertEquals(c[0], c[1], toast());
            assertTrue(dialog.isShowing());
        }
        // No overlay exists until a radius is accepted.
        assertNull(field(panel, "radiusOverlay"));

        input.setText("500");
        click(dialog, R.id.jt);
        assertFalse(dialog.isShowing());
        Object circle = field(field(panel, "radiusOverlay"), "options");
        // 500 is boxed to Integer, so the read field must hold exactly that int value.
        assertEquals(500, field(circle, "radius"));
        assertEquals(map.getMapStatus().target, field(circle, "center"));
    }

    /** The stand-in map keeps its shapes private; the circle is read from the panel's overlay. */
    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only in the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void saveDialogShowsPlaceAndTogglesFavourite() {
        // create() stops before start and resume; clicking l0 at this stage must toast g9.
        act = Robolectric.buildActivity(MainAct.class).create().get();
        act.findViewById(R.id.l0).performClick();
        assertEquals(str(R.string.g9), toast());

        // A second, fully set-up Activity for the rest of the test.
        open();
        click(R.id.l0);
        Dialog dialog = panel.saveDialog;
        assertTrue(dialog.isShowing());
        MapStatus status = map.getMapStatus();
        // dq takes longitude before latitude; the same text appears in jk and in the copied clip.
        String coords = str(R.string.dq, status.target.longitude, status.target.latitude);
        assertEquals(str(R.string.dr), text(dialog, R.id.jc));
        assertEquals("东长安街1号", text(dialog, R.id.jg));
        assertEquals("北京市东长安街1号", text(dialog, R.id.jj));
        assertEquals(coords, text(dialog, R.id.jk));
        // Formatted with --, the placeholder CoordTransform.distanceText returns for a null start.
        assertEquals(str(R.string.db, "--"), text(dialog, R.id.jh));
        assertEquals(str(R.string.cs), text(dialog, R.id.jn));

        click(dialog, R.id.jd);
        ClipboardManager clipboard = (ClipboardManager) MyApp.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is the jj address, a space, and the coordinate text in parentheses.
        assertEquals("北京市东长安街1号 (" + coords + ")", clipboard.getPrimaryClip().getItemAt(0).getText());
        click(dialog, R.id.jl);
        assertFalse(dialog.isShowing());
        assertTrue(FavoritePositionRepo.existsAt(panel.getCenter()));

        click(R.id.l0);
        // Once the place is saved, the test expects jn to read dz instead of cs, and jl to remove
        // the favourite.
        assertEquals(str(R.string.dz), text(dialog, R.id.jn));
        click(dialog, R.id.jl);
        assertFalse(FavoritePositionRepo.existsAt(panel.getCenter()));

        // The copied coordinates read back through the coordinate dialog's paste.
        click(R.id.o5);
        click(panel.coordinateDialog, R.id.jw);
        // The expected field text is each target value rounded through formatSixDecimals.
        assertEquals(CoordTransform.formatSixDecimals(status.target.latitude), panel.latitudeInput.getText().toString());
        assertEquals(CoordTransform.formatSixDecimals(status.target.longitude), panel.longitudeInput.getText().toString());
    }

    @Test
    public void favouritePickedInListMovesTheMap() {
        open();
        // Saved as type 3; the final centre check expects these very numbers on the map.
        FavoritePositionRepo.savePosition("中山东一路1号", "上海市中山东一路1号", new StdLatLng(31.246, 121.4965, 3));
        click(R.id.o1);
        Intent started = shadowOf(act).getNextStartedActivity();
        assertEquals(FavoritePosAct.class.getName(), started.getComponent().getClassName());

        FavoritePosAct favorites = Robolectric.buildActivity(FavoritePosAct.class, started).setup().get();
        ListView list = favorites.findViewById(R.id.favorite_list);
        // The new favourite is the last row, shown as name, newline, address.
        int last = list.getAdapter().getCount() - 1;
        assertEquals("中山东一路1号\n上海市中山东一路1号", list.getAdapter().getItem(last));
        shadowOf(list).performItemClick(last);
        assertTrue(favorites.isFinishing());
        // Picking finishes with result code 201, which is passed unchanged to MainAct below.
        assertEquals(201, shadowOf(favorites).getResultCode());

        // receiveResult delivers the result to MainAct as the answer to the Intent it started.
        shadowOf(act).receiveResult(started, 201, shadowOf(favorites).getResultIntent());
        idle();
        assertCenter(31.246, 121.4965);
    }
}
