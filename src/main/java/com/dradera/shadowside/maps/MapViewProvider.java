package com.dradera.shadowside.maps;

import android.os.Bundle;
import android.view.ViewGroup;

/**
 * A map view that the host activity attaches and whose lifecycle it forwards.
 */
public interface MapViewProvider {
    MyMapController getController();

    void onCreate(Bundle savedInstanceState);

    void attachTo(ViewGroup container);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onLowMemory();
}
