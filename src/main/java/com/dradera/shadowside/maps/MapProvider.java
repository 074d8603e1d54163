package com.dradera.shadowside.maps;

import com.app.util.SearchQuery;
import com.app.util.SearchResult;

/**
 * A place search: setOverlayOptions runs a query whose SearchResult reaches the ProviderListener;
 * start releases the provider.
 */
public abstract class MapProvider {

    public abstract void start();

    public abstract void setListener(ProviderListener listener);

    public abstract void setOverlayOptions(SearchQuery query);

    public interface ProviderListener {
        void onProviderEvent(SearchResult result);
    }
}
