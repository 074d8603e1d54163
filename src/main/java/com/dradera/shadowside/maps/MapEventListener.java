package com.dradera.shadowside.maps;

import com.app.util.LocationFix;

/**
 * Receives location fixes from a LocationTracker.
 */
public interface MapEventListener {
    void onEvent(LocationFix fix);
}
