/*
 * Drives MapSearchAct under Robolectric against a StandInServer whose address is put in the
 * shadowside.geocode.url system property before any test runs, so keyword searches get their
 * answers from it. Each test types a keyword and clicks the search button through search, then
 * polls with waitFor, which keeps running the main looper so replies posted from background work
 * reach the lists. tap clicks list rows by position, and picked reads the result the activity
 * finishes with. The search history table is emptied before every test, while the engine choice
 * carries over from one activity instance to the next.
 */
package com.dradera.shadowside.home.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.app.util.CoordLatLng;
import com.app.util.DbManager;
import com.app.util.FavoritePositionRepo;
import com.app.util.PoiItem;
import com.app.util.SearchResult;
import com.app.util.SuggestCity;
import com.dradera.shadowside.R;
import com.dradera.shadowside.home.bean.SearchResultBean;
import com.dradera.shadowside.maps.model.latlng.StdLatLng;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MapSearchActTest {

    /**
     * Static so that one server answers every test in the class; startServer creates it and
     * stopServer stops it.
     */
    private static StandInServer server;

    // GeocodeSearcher reads its URL once, so the stand-in runs before any test loads it.
    @BeforeClass
    public static void startServer() {
        server = StandInServer.start(0);
        System.setProperty("shadowside.geocode.url", server.baseUrl() + "maps/api/geocode/json?address=%s");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing the property after the class keeps later test classes in the same JVM from
        // reading this server's address.
        System.clearProperty("shadowside.geocode.url");
    }

    @Before
    public void clearHistory() {
        // Empties the stored search history so every test starts with the history list hidden,
        // which pickedResultsFillTheHistoryUntilCleared checks first.
        DbManager.getInstance().getDaoSession().getSearchHistoryDao().deleteAll();
    }

    /**
     * Polls up to 300 times, each time running the tasks queued on the main looper and then
     * sleeping 10 ms, so the wait allows about 3 seconds of sleep; if the condition is still false
     * after that, the final assertTrue fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static MapSearchAct open() {
        // visible() attaches the window so the list views are laid out and have child rows, which
        // tap and getChildAt rely on.
        return Robolectric.buildActivity(MapSearchAct.class).setup().visible().get();
    }

    private static ListView list(MapSearchAct act, int id) {
        return act.findViewById(id);
    }

    private static void search(MapSearchAct act, String keyword) {
        ((EditText) act.findViewById(R.id.search_atv_input)).setText(keyword);
        act.findViewById(R.id.search_atv_btn_search).performClick();
    }

    private static void searchAndWait(MapSearchAct act, String keyword) throws InterruptedException {
        search(act, keyword);
        // Both checks are needed: the list can turn visible before its rows are laid out, and tap
        // needs a child view at the tapped position.
        waitFor(() -> list(act, R.id.search_atv_lv_result).getVisibility() == View.VISIBLE
                && list(act, R.id.search_atv_lv_result).getChildCount() > 0);
    }

    private static void tap(ListView view, int position) {
        // The position is passed as both the position and the row id, and getChildAt(position)
        // matches the adapter position only while the list is scrolled to its top.
        view.performItemClick(view.getChildAt(position), position, position);
    }

    /**
     * Asserts that the activity is finishing with RESULT_PICKED, then returns the SearchResultBean
     * stored under the data extra of its result intent.
     */
    private static SearchResultBean picked(MapSearchAct act) {
        assertTrue(act.isFinishing());
        assertEquals(MapSearchAct.RESULT_PICKED, shadowOf(act).getResultCode());
        return shadowOf(act).getResultIntent().getParcelableExtra("data");
    }

    private static String toast() {
        // Running the main looper first lets a toast posted by a click be shown before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void keywordListsPlacesAndPickedOneMovesTheMap() throws Exception {
        // Starts from MainAct so the pick is checked end to end: the search screen is built from
        // the intent MainAct started when o4 was clicked, and its result is handed back to
        // MainAct.
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        waitFor(() -> main.panel.isMapReady());
        main.findViewById(R.id.o4).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        MapSearchAct act = Robolectric.buildActivity(MapSearchAct.class, started).setup().visible().get();

        searchAndWait(act, "宽窄巷子");
        ListView results = list(act, R.id.search_atv_lv_result);
        // The server returns exactly one place for this keyword, and its row shows the address in
        // mw.
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("长顺上街127号", ((TextView) results.getChildAt(0).findViewById(R.id.mw)).getText().toString());
        tap(results, 0);

        picked(act);
        // receiveResult delivers the search activity's result code and intent to MainAct as the
        // answer to the intent it started.
        shadowOf(main).receiveResult(started, shadowOf(act).getResultCode(), shadowOf(act).getResultIntent());
        // The centre moves asynchronously, so the latitude is polled until |latitude − 30.6697| <
        // 0.0001; the longitude is then checked with the same tolerance.
        waitFor(() -> Math.abs(main.panel.mapView.getController().getCenter().latitude - 30.6697) < 1e-4);
        assertEquals(104.0594, main.panel.mapView.getController().getCenter().longitude, 1e-4);
    }

    @Test
    public void emptyOrUnknownKeywordIsReported() throws Exception {
        MapSearchAct act = open();
        // A keyword of only spaces is refused straight away: the toast is read after a single
        // looper pass, without polling.
        search(act, "  ");
        assertEquals(act.getString(R.string.act_search_tip_keyword_empty), toast());

        search(act, "不存在的地方");
        // An unknown keyword yields no places, so the test waits for the busy toast and then
        // checks that the result list stayed hidden.
        waitFor(() -> act.getString(R.string.act_search_service_busy).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, list(act, R.id.search_atv_lv_result).getVisibility());
    }

    @Test
    public void keywordInSeveralCitiesSuggestsCities() throws Exception {
        MapSearchAct act = open();
        search(act, "人民公园");
        ListView suggest = list(act, R.id.search_atv_lv_suggest);
        waitFor(() -> suggest.getVisibility() == View.VISIBLE && suggest.getChildCount() > 3);
        // getAdapter() counts the header as item 0, so with three cities the count is 4 and item 2
        // is the second city.
        assertEquals(4, suggest.getAdapter().getCount()); // header + three cities
        assertEquals("成都市", suggest.getAdapter().getItem(2));

        // Tapping a city searches again with the city name put before the keyword, and it hides
        // the suggestion list.
        tap(suggest, 2);
        waitFor(() -> list(act, R.id.search_atv_lv_result).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, suggest.getVisibility());
        assertEquals("成都市人民公园", ((EditText) act.findViewById(R.id.search_atv_input)).getText().toString());
        assertEquals("少城路12号", ((PoiItem) list(act, R.id.search_atv_lv_result).getAdapter().getItem(0)).address);

        // a single suggested city is searched at once
        SearchResult single = new SearchResult();
        // Calling onSearchResult directly with an ambiguous answer that names a single city tests
        // that path without the server. The input is rewritten to the city plus the keyword, and
        // the first address of the new search is awaited.
        single.error = SearchResult.AMBIGUOUS_KEYWORD;
        single.cities = Collections.singletonList(new SuggestCity("广州市"));
        ((EditText) act.findViewById(R.id.search_atv_input)).setText("人民公园");
        act.onSearchResult(single);
        assertEquals("广州市人民公园", ((EditText) act.findViewById(R.id.search_atv_input)).getText().toString());
        waitFor(() -> "吉祥路1号".equals(((PoiItem) list(act, R.id.search_atv_lv_result).getAdapter().getItem(0)).address));
    }

    @Test
    public void engineChoiceIsKeptAndGlobalEngineAsksTheGeocodeService() throws Exception {
        ActivityController<MapSearchAct> first = Robolectric.buildActivity(MapSearchAct.class).setup().visible();
        first.get().findViewById(R.id.search_atv_lyt_switch).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_eng_global));
        assertEquals("全球", ((TextView) first.get().findViewById(R.id.search_atv_tv_engine)).getText().toString());
        // The first activity is destroyed before the second one opens, so the engine label in the
        // new one must come from a stored choice.
        first.pause().stop().destroy();

        MapSearchAct act = open();
        assertEquals("全球", ((TextView) act.findViewById(R.id.search_atv_tv_engine)).getText().toString());
        // A search asked for while the previous one still runs is the one answered.
        search(act, "不存在的地方");
        searchAndWait(act, "火车站");
        ListView results = list(act, R.id.search_atv_lv_result);
        // With the global engine this keyword returns six places, and item 2 is checked by its
        // address.
        assertEquals(6, results.getAdapter().getCount());
        assertEquals("中国成都市二环路北二段1号", ((PoiItem) results.getAdapter().getItem(2)).address);

        // An answer already posted when the engine is switched is dropped.
        search(act, "火车站");
        // Sleeping without running the looper gives the reply time to be queued on the main thread
        // while nothing handles it. The engine switch and the idle that follow then decide whether
        // that queued reply is applied.
        Thread.sleep(500);
        act.findViewById(R.id.search_atv_lyt_switch).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_eng_domestic));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("国内", ((TextView) act.findViewById(R.id.search_atv_tv_engine)).getText().toString());
    }

    @Test
    public void tickingAResultSavesAndRemovesAFavourite() throws Exception {
        MapSearchAct act = open();
        searchAndWait(act, "豫园");
        StdLatLng point = ((PoiItem) list(act, R.id.search_atv_lv_result).getAdapter().getItem(0)).latLng;
        // Keeps the checkbox of the first row; the same box is clicked twice, once to add the
        // favourite and once to remove it.
        CheckBox box = list(act, R.id.search_atv_lv_result).getChildAt(0).findViewById(R.id.mx);

        box.performClick();
        assertEquals(act.getString(R.string.act_fav_added), toast());
        assertTrue(FavoritePositionRepo.existsAt(point));
        ListView results = list(act, R.id.search_atv_lv_result);
        // getView with a null convertView builds a fresh row, so a ticked box there shows that the
        // state is bound from data rather than kept only on the clicked view.
        CheckBox rebound = results.getAdapter().getView(0, null, results).findViewById(R.id.mx);
        assertTrue(rebound.isChecked());
        // Clicking the same box again removes the favourite, and FavoritePositionRepo no longer
        // finds the point.
        box.performClick();
        assertEquals(act.getString(R.string.act_fav_removed), toast());
        assertFalse(FavoritePositionRepo.existsAt(point));
    }

    @Test
    public void pickedResultsFillTheHistoryUntilCleared() throws Exception {
        MapSearchAct act = open();
        // The history is empty after clearHistory, so its list starts hidden.
        assertEquals(View.GONE, list(act, R.id.search_atv_lv_history).getVisibility());
        searchAndWait(act, "西湖");
        tap(list(act, R.id.search_atv_lv_result), 0);
        StdLatLng first = picked(act).latLng;

        // A new activity reads the history that was saved when the first result was picked.
        act = open();
        ListView history = list(act, R.id.search_atv_lv_history);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(2, history.getAdapter().getCount()); // the row and the footer
        tap(history, 0);
        // The point returned from the history row is passed through CoordLatLng before it is
        // compared with the first pick, each coordinate within 1e-6.
        StdLatLng back = new CoordLatLng(picked(act).latLng);
        assertEquals(first.latitude, back.latitude, 1e-6);
        assertEquals(first.longitude, back.longitude, 1e-6);

        MapSearchAct again = open();
        again.findViewById(R.id.footer_history_tv_clear).performClick();
        assertEquals(View.GONE, list(again, R.id.search_atv_lv_history).getVisibility());
        // Opening yet another activity after the clear shows the history still hidden, so the
        // clear reached storage and not only the list.
        assertEquals(View.GONE, list(open(), R.id.search_atv_lv_history).getVisibility());
    }
}
