/*
 * Base activity for a place-search screen. The user types a keyword, a search engine picked from a
 * saved setting runs the query, and the answer comes back to onSearchResult on this same object.
 * An answer either fills a checkable result list, where ticking a row saves or deletes a favorite
 * position, or asks the user to pick a city, after which the same keyword is searched again inside
 * that city. While the input is blank the screen shows stored search history, newest first, with a
 * footer that clears it. Subclasses provide setupResultAdapter and setupHistoryAdapter, and each
 * is called once, when its adapter is first built.
 */
package com.dradera.shadowside.base;

import com.app.util.CheckableListAdapter;
import com.app.util.DbManager;
import com.app.util.FavoritePositionRepo;
import com.app.util.GeocodeSearcher;
import com.app.util.ItemAdapter;
import com.app.util.MessageDialog;
import com.app.util.PoiItem;
import com.app.util.PoiSearcher;
import com.app.util.SearchQuery;
import com.app.util.SearchResult;
import com.app.util.StringListAdapter;
import com.app.util.SuggestCity;
import com.app.util.ToastHelper;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.elrozo.virtual.client.di.bean.ClassNameResolver;
import com.dradera.shadowside.R;
import com.dradera.shadowside.db.dao.SearchAtyHistoryEntityDao;
import com.dradera.shadowside.maps.SearchEngine;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchAct extends BaseAct implements PopupMenu.OnMenuItemClickListener,
        SearchEngine.SearchEngineListener, View.OnClickListener, TextWatcher, CheckableListAdapter.OnCheckListener {

    /**
     * An error value of 10 in a SearchResult is handled like a null response: a "service busy"
     * toast and nothing else.
     */
    public static final int CODE_ERROR = 10;

    protected EditText searchInput;
    private TextView engineLabel;

    private PopupMenu enginePopupMenu;

    /**
     * The same list object is handed to historyAdapter. loadHistory refills it in place, so the
     * adapter sees new rows after notifyDataSetChanged.
     */
    private ArrayList historyItems;
    private SearchEngine searchEngine;
    private LinearLayout engineSwitcher;
    //查询建议
    private ListView suggestListView;

    private TextView searchButton;
    protected ListView historyListView;
    private CheckableListAdapter resultAdapter;
    protected ListView resultListView;

    private ItemAdapter historyAdapter;
    private StringListAdapter suggestionAdapter;

    /**
     * Reused across searches: it is cleared and refilled, not replaced. Row positions in the
     * result list index into it.
     */
    protected ArrayList searchResults;

    private MessageDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        searchInput = findView(R.id.search_atv_input);
        searchButton = findView(R.id.search_atv_btn_search);
        historyListView = findView(R.id.search_atv_lv_history);
        resultListView = findView(R.id.search_atv_lv_result);
        suggestListView = findView(R.id.search_atv_lv_suggest);
        engineSwitcher = findView(R.id.search_atv_lyt_switch);
        engineLabel = findView(R.id.search_atv_tv_engine);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initSearchEngine sets engineLabel, so the views must already be bound. historyItems must
        // exist before refreshHistory reads it.
        initSearchEngine();
        historyItems = new ArrayList<>();
        bindListeners();

        refreshHistory();
    }

    @Override
    protected void onDestroy() {
        // The engine is released before the base teardown.
        searchEngine.release();
        super.onDestroy();
    }

    private void initSearchEngine() {
        try {

            // Called again after each engine switch, so the old engine is released before a new
            // one is made.
            if (null != searchEngine) {
                searchEngine.release();
                searchEngine = null;
            }

            // read the saved engine choice, "baidu" by default
            Object engine;
            try {
                engine = ((Class) ClassNameResolver.resolve(getResources().getString(2131230773).substring(0, 9).length() - 3,
                        getPackageName().length() + 105, (char) (getPackageName().length() - 21)))
                        .getMethod("\u02ce", String.class, String.class).invoke(null, "shrg", "baidu");
            } catch (Throwable e) {
                // A failure inside the reflected call arrives wrapped, so its cause is rethrown in
                // place of the wrapper. A failure with no cause is rethrown as it is.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // Only "gpcn" selects GeocodeSearcher, labeled "全球". "baidu" and any other value give
            // PoiSearcher, labeled "国内". Each branch sets this activity as the listener before any
            // search can run.
            if ("baidu".equals(engine)) {
                searchEngine = new PoiSearcher();
                searchEngine.setListener(this);
                engineLabel.setText("国内");
            } else if ("gpcn".equals(engine)) {
                searchEngine = new GeocodeSearcher();
                searchEngine.setListener(this);
                engineLabel.setText("全球");
            } else {
                searchEngine = new PoiSearcher();
                searchEngine.setListener(this);
                engineLabel.setText("国内");
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void bindListeners() {
        searchButton.setOnClickListener(this);
        engineSwitcher.setOnClickListener(this);
        searchInput.addTextChangedListener(this);
        searchInput.setOnEditorActionListener(editorActionListener);
    }


    private void refreshHistory() {
        // The adapter, the footer and the subclass setup are done only on the first call. The
        // footer is added before setAdapter, which older platform versions require for footer
        // views.
        if (historyAdapter == null) {
            historyAdapter = new ItemAdapter(context, historyItems);
            addHistoryFooter();
            historyListView.setAdapter(historyAdapter);
            setupHistoryAdapter();
        }
        loadHistory();

        // When the history is empty the list is hidden rather than refreshed.
        if (!historyItems.isEmpty()) {
            historyAdapter.notifyDataSetChanged();
            historyListView.setVisibility(View.VISIBLE);
        } else {
            historyListView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_atv_btn_search:
                startSearch();
                // The search starts first. History and keyboard are then put away whether or not
                // the keyword was empty.
                hideHistory();
                hideKeyboard();

                break;
            case R.id.search_atv_lyt_switch:
                showEngineMenu();
                break;
        }
    }

    @Override
    public void onCheckChanged(int position, CheckBox checkBox) {
        // The position is taken as an index into searchResults, the list last passed to
        // showResults.
        PoiItem item = (PoiItem) searchResults.get(position);
        if (checkBox.isChecked()) {
            addFavorite(item);
        } else {
            removeFavorite(item);
        }
    }

    private void addFavorite(PoiItem item) {
        FavoritePositionRepo.savePosition(item.name, item.address, item.latLng);
        ToastHelper.showShort(context.getString(R.string.act_fav_added));
    }

    private void removeFavorite(PoiItem item) {
        // Deletion goes by coordinates alone, so any saved entry with the same latLng is removed.
        FavoritePositionRepo.deleteByLatLng(item.latLng);
        ToastHelper.showShort(getString(R.string.act_fav_removed));
    }

    @Override
    public void onSearchResult(SearchResult response) {
        // The dialog was shown by startSearch. It is dismissed before any branch, so it closes on
        // every outcome, failures included.
        loadingDialog.dismiss();

        if (response == null || response.error == CODE_ERROR) {
            ToastHelper.showShort(getString(R.string.act_search_service_busy));
            return;
        }

        // For an ambiguous keyword, a single candidate city is searched at once. Several
        // candidates are listed for the user to choose from.
        if (response.error == SearchResult.AMBIGUOUS_KEYWORD) {
            if (response.cities.size() == 1) {
                String city = response.cities.get(0).city;
                // startCitySearch reads the keyword before fillSearchText changes the input, so
                // the query uses the keyword without the city prefix.
                startCitySearch(city);
                fillSearchText(city);
            } else {
                showSuggestions(response.cities);
            }
            return;
        }

        if (response.error == SearchResult.SUCCESS) {
            if (searchResults == null) {
                searchResults = new ArrayList<>(10);
            } else {
                searchResults.clear();
            }

            // POIs without a latLng are dropped. If none remain, the "service busy" toast is shown
            // instead of an empty list.
            for (PoiItem item : response.pois) {
                if (item.latLng != null) {
                    searchResults.add(item);
                }
            }

            if (searchResults == null || searchResults.isEmpty()) {
                ToastHelper.showShort(getString(R.string.act_search_service_busy));
            } else {
                showResults(searchResults);
            }
        }
    }

    private void showResults(ArrayList results) {

        if (resultAdapter == null) {
            resultAdapter = new CheckableListAdapter(context);
            resultListView.setAdapter(resultAdapter);
            setupResultAdapter();
        }

        // A list scrolled down from an earlier search is brought back to its top before the new
        // rows arrive.
        if (resultListView.getFirstVisiblePosition() != 0) {
            resultListView.smoothScrollToPosition(0);
        }
        resultAdapter.setOnCheckListener(this);
        resultAdapter.setItems(results);
        resultListView.setVisibility(View.VISIBLE);
    }

    private void showSuggestions(List suggestions) {

        if (suggestionAdapter == null) {
            suggestionAdapter = new StringListAdapter(context);
            // The header is added before setAdapter. It takes position 0, which
            // SuggestionClickListener skips.
            addSuggestionHeader();
            suggestListView.setAdapter(suggestionAdapter);
            suggestListView.setOnItemClickListener(new SuggestionClickListener());
        }

        // Only the city names reach the adapter. For example, two SuggestCity entries become a
        // two-string list.
        ArrayList cities = new ArrayList<>(suggestions.size());
        for (SuggestCity item : (List<SuggestCity>) suggestions) {
            cities.add(item.city);
        }

        suggestionAdapter.setItems(cities);
        // Results are hidden while the city choice is on screen.
        resultListView.setVisibility(View.GONE);
        suggestListView.setVisibility(View.VISIBLE);
    }

    private void addSuggestionHeader() {
        LayoutInflater inflater = getLayoutInflater();
        View header = inflater.inflate(R.layout.header_suggestion, suggestListView, false);
        suggestListView.addHeaderView(header);
    }

    private void fillSearchText(String text) {
        // The city is put in front of the trimmed current text with no separator. For example,
        // city "Beijing" and input " cafe " give "Beijingcafe". Because the text is not empty,
        // afterTextChanged then hides history and suggestions.
        searchInput.setText(String.format("%s%s", text, searchInput.getText().toString().trim()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        String input = s.toString();
        // Line breaks are stripped. The setText call runs this watcher again, but that pass finds
        // no "\n" and stops there. A "\r" is removed only when a "\n" is also present.
        if (input.contains("\n")) {
            input = input.replaceAll("\n", "").replaceAll("\r", "");
            searchInput.setText(input);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Blank input, after trimming, swaps results and suggestions for reloaded history. Any
        // other text hides history and suggestions but keeps results visible.
        if (s == null || TextUtils.isEmpty(s.toString().trim())) {
            hideResults();
            hideSuggestions();
            refreshHistory();
        } else {
            hideHistory();
            hideSuggestions();
        }
    }

    private void hideSuggestions() {
        if (suggestListView != null && suggestListView.getVisibility() != View.GONE) {
            suggestListView.setVisibility(View.GONE);
        }
    }

    private void hideResults() {
        if (resultListView.getVisibility() == View.VISIBLE) {
            resultListView.setVisibility(View.GONE);
        }
    }

    private void addHistoryFooter() {
        LayoutInflater inflater = getLayoutInflater();
        View footer = inflater.inflate(R.layout.footer_history, historyListView, false);
        footer.findViewById(R.id.footer_history_tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every history row is deleted. refreshHistory then finds the list empty and hides
                // it.
                DbManager.getInstance().getDaoSession().getSearchHistoryDao().deleteAll();
                refreshHistory();
            }
        });
        historyListView.addFooterView(footer);
    }

    private void loadHistory() {
        SearchAtyHistoryEntityDao historyDao = DbManager.getInstance().getDaoSession().getSearchHistoryDao();

        historyItems.clear();
        // Rows are ordered by the Time property, newest first.
        historyItems.addAll(historyDao.queryBuilder().orderDesc(SearchAtyHistoryEntityDao.Properties.Time).list());
    }

    private void startSearch() {

        String keyword = searchInput.getText().toString().trim();

        if (TextUtils.isEmpty(keyword)) {
            ToastHelper.showShort(getString(R.string.act_search_tip_keyword_empty));
            return;
        }

        showProgress();

        SearchQuery request = new SearchQuery();
        // The query carries an empty city. startCitySearch differs only in passing the chosen city
        // and in not showing the progress dialog.
        request.setCity("").setKeyword(keyword);

        searchEngine.search(request);

    }

    private void startCitySearch(String city) {

        String keyword = searchInput.getText().toString().trim();

        if (TextUtils.isEmpty(keyword)) {
            ToastHelper.showShort(getString(R.string.act_search_tip_keyword_empty));
            return;
        }


        SearchQuery request = new SearchQuery();
        request.setCity(city).setKeyword(keyword);

        searchEngine.search(request);

    }

    private class SuggestionClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the suggestion header added in addSuggestionHeader, not a city.
            if (position == 0) {
                return;
            }
            String city = (String) parent.getItemAtPosition(position);
            startCitySearch(city);
            fillSearchText(city);
            hideSuggestions();
            hideKeyboard();
        }
    }

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The search IME action, or an Enter key release, starts a search. An Enter key press
            // is consumed so that each press starts only one search, on the release.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (null != event && (event.getAction() == KeyEvent.ACTION_UP)
                    && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                startSearch();
                hideHistory();
                hideKeyboard();
                return true;
            } else if (null != event && event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                return true;
            }
            return false;
        }
    };

    private void hideHistory() {
        if (historyListView.getVisibility() == View.VISIBLE) {
            historyListView.setVisibility(View.GONE);
        }
    }


    private void hideKeyboard() {
        //隐藏键盘
        InputMethodManager manager = (InputMethodManager) getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    //搜索引擎切换菜单
    private void createEngineMenu() {
        // The popup is anchored to the engine switcher and built lazily, the first time it is
        // shown.
        enginePopupMenu = new PopupMenu(context, engineSwitcher);

        enginePopupMenu.getMenuInflater()
                .inflate(R.menu.menu_search_switch, enginePopupMenu.getMenu());

        enginePopupMenu.setOnMenuItemClickListener(this);
    }

    private void showEngineMenu() {
        if (enginePopupMenu == null) {
            createEngineMenu();
        }
        enginePopupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        try {

            int id = item.getItemId();

            // remember the chosen engine, then rebuild it below
            if (id == R.id.action_eng_global) {
                try {
                    ((Class) ClassNameResolver.resolve(getPackageName().codePointAt(4) - 107,
                            getResources().getString(2131230772).substring(0, 4).codePointAt(2) + 90,
                            (char) (getResources().getString(2131230772).substring(0, 4).length() - 4)))
                            .getMethod("\u02ca", String.class, String.class).invoke(null, "shrg", "gpcn");
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } else if (id == R.id.action_eng_domestic) {
                try {
                    ((Class) ClassNameResolver.resolve(getPackageName().codePointAt(1) - 105, getPackageName().length() + 105,
                            (char) (getResources().getString(2131230773).substring(0, 9).codePointAt(7) - 36)))
                            .getMethod("\u02ca", String.class, String.class).invoke(null, "shrg", "baidu");
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            initSearchEngine();
            return false;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Called once, right after the result adapter is created and attached.
     */
    protected abstract void setupResultAdapter();

    /**
     * Called once, right after the history adapter, with its footer, is attached.
     */
    protected abstract void setupHistoryAdapter();

    private void showProgress() {
        // One dialog is created lazily and reused. Touching outside it does not close it, so it
        // stays up until onSearchResult dismisses it.
        if (null == loadingDialog) {
            loadingDialog = new MessageDialog(context);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    /**
     * The generic cast is erased at runtime, so any Throwable, checked ones included, leaves
     * unwrapped. The RuntimeException return type only lets callers write "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
