package com.dradera.shadowside.maps;

import com.app.util.SearchQuery;
import com.app.util.SearchResult;

/**
 * A place search: search runs a query whose SearchResult reaches the SearchEngineListener;
 * release frees the engine.
 */
public abstract class SearchEngine {

    public abstract void release();

    public abstract void setListener(SearchEngineListener listener);

    public abstract void search(SearchQuery query);

    public interface SearchEngineListener {
        void onSearchResult(SearchResult result);
    }
}
