// Stand-in for the Baidu search SDK's PoiSearch (an online service; not rebuilt): answers from the place table in stubs/standin.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import standin.PlaceTable;

/**
 * Places whose name contains the keyword, in the given city (any city when none is given). Hits in
 * one city give NO_ERROR with the asked page; hits in several cities with no city given give
 * AMBIGUOUS_KEYWORD with those cities; no hit (or a page past
 * the last) gives RESULT_NOT_FOUND. The answer is posted to the
 * main looper, as from a network reply; none arrives after destroy.
 */
public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Returns false, and searches nothing, once destroyed. */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed) return false;
        final PoiResult result = search(option);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static PoiResult search(PoiCitySearchOption option) {
        List<PlaceTable.Place> places = PlaceTable.find(option.keyword, option.city);
        if (places.isEmpty()) {
            return new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null);
        }
        Set<String> cities = new LinkedHashSet<>();
        for (PlaceTable.Place p : places) cities.add(p.city);
        if (cities.size() > 1 && (option.city == null || option.city.isEmpty())) {
            List<CityInfo> suggest = new ArrayList<>();
            for (String city : cities) {
                CityInfo info = new CityInfo();
                info.city = city;
                suggest.add(info);
            }
            return new PoiResult(SearchResult.ERRORNO.AMBIGUOUS_KEYWORD, null, suggest);
        }
        List<PoiInfo> pois = new ArrayList<>();
        int from = option.pageNum * option.pageCapacity;
        for (int i = from; i < places.size() && i < from + option.pageCapacity; i++) {
            PlaceTable.Place p = places.get(i);
            PoiInfo info = new PoiInfo();
            info.name = p.name;
            info.address = p.street + p.streetNumber;
            info.city = p.city;
            info.location = new LatLng(p.latitude, p.longitude);
            pois.add(info);
        }
        // A page past the last hit finds nothing.
        return new PoiResult(pois.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND
                : SearchResult.ERRORNO.NO_ERROR, pois.isEmpty() ? null : pois, null);
    }
}
