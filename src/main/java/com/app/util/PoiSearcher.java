/*
 * Adapts the SDK's PoiSearch to the SearchEngine contract. search asks for the first page of
 * keyword matches, ten entries, within the query's city. The reply arrives asynchronously at the
 * PoiResultListener installed by setListener. That listener converts the reply into a SearchResult
 * through fillError, fillCities and fillPois, then passes it on directly on the thread that runs
 * the callback. Until setListener is called, no converter is installed.
 */
package com.app.util;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import com.dradera.shadowside.maps.SearchEngine;

import java.util.ArrayList;
import java.util.List;

public class PoiSearcher extends SearchEngine
{
    private final PoiSearch searcher = PoiSearch.newInstance();

    private SearchResult convertResult(PoiResult result)
    {
        SearchResult searchResult = new SearchResult();
        // The order of these calls does not matter, because each helper writes a separate field.
        fillError(result, searchResult);
        fillCities(result, searchResult);
        fillPois(result, searchResult);
        return searchResult;
    }

    private void fillPois(PoiResult result, SearchResult searchResult)
    {
        List<PoiInfo> allPoi = result.getAllPoi();
        // A null or empty list leaves pois as the empty list SearchResult starts with.
        if (allPoi != null && !allPoi.isEmpty())
        {
            searchResult.pois = new ArrayList(allPoi.size());
            for (PoiInfo info : allPoi)
            {
                // Entries without a location are skipped, so pois can be shorter than the page or
                // empty. For example, ten hits with two lacking a location give eight items.
                if (info.location != null)
                {
                    PoiItem item = new PoiItem();
                    item.address = info.address;
                    item.latLng = new CoordLatLng(info.location.latitude, info.location.longitude);
                    item.name = info.name;
                    searchResult.pois.add(item);
                }
            }
        }
    }

    private void fillCities(PoiResult result, SearchResult searchResult)
    {
        List<CityInfo> suggestCityList = result.getSuggestCityList();
        // Only the city name is copied. Without suggestions, cities stays the empty list
        // SearchResult starts with.
        if (suggestCityList != null && !suggestCityList.isEmpty())
        {
            searchResult.cities = new ArrayList(suggestCityList.size());
            for (CityInfo info : suggestCityList)
            {
                searchResult.cities.add(new SuggestCity(info.city));
            }
        }
    }

    private void fillError(PoiResult result, SearchResult searchResult)
    {
        switch (result.error)
        {
            case NO_ERROR:
                searchResult.error = SearchResult.SUCCESS;
                break;
            case AMBIGUOUS_KEYWORD:
                searchResult.error = SearchResult.AMBIGUOUS_KEYWORD;
                break;
            case RESULT_NOT_FOUND:
                searchResult.error = SearchResult.NOT_FOUND;
                break;
            // Any other SDK error leaves error at 0, which matches none of the SearchResult
            // constants.
            default:
                break;
        }
    }

    @Override
    public void release()
    {
        searcher.destroy();
    }

    @Override
    public void search(SearchQuery query)
    {
        // pageNum 0 requests the first page, and pageCapacity caps the reply at ten entries.
        searcher.searchInCity(
                new PoiCitySearchOption()
                        .city(query.city)
                        .keyword(query.keyword)
                        .pageCapacity(10)
                        .pageNum(0));
    }

    @Override
    public void setListener(SearchEngineListener listener)
    {
        // Each call replaces the SDK listener with a new wrapper around the given listener.
        searcher.setOnGetPoiSearchResultListener(new PoiResultListener(listener));
    }

    private class PoiResultListener implements OnGetPoiSearchResultListener
    {
        private final SearchEngineListener listener;

        private PoiResultListener(SearchEngineListener listener)
        {
            this.listener = listener;
        }

        @Override
        public void onGetPoiResult(PoiResult result)
        {
            listener.onSearchResult(convertResult(result));
        }

        /**
         * search never requests detail or indoor results, so these callbacks do nothing.
         */
        @Override
        public void onGetPoiDetailResult(PoiDetailResult result)
        {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult result)
        {
        }
    }
}
