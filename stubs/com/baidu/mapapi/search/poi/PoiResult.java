// Stand-in for the Baidu search SDK's PoiResult: one page of places, or the cities to choose from.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    private final List<PoiInfo> allPoi;
    private final List<CityInfo> suggestCities;

    PoiResult(ERRORNO error, List<PoiInfo> allPoi, List<CityInfo> suggestCities) {
        this.error = error;
        this.allPoi = allPoi;
        this.suggestCities = suggestCities;
    }

    /** Null unless error is NO_ERROR. */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    /** Null unless error is AMBIGUOUS_KEYWORD. */
    public List<CityInfo> getSuggestCityList() {
        return suggestCities;
    }
}
