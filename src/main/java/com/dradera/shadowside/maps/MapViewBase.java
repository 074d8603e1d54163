package com.dradera.shadowside.maps;

/**
 * Location source: fixes reach the MapEventListener between onResume and onPause; onDestroy asks
 * for one fix now, onCreate unregisters the listener.
 */
public abstract class MapViewBase {
    public abstract void onCreate();

    public abstract void setEventListener(MapEventListener listener);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();
}
