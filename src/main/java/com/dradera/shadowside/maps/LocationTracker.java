package com.dradera.shadowside.maps;

/**
 * Location source: fixes reach the MapEventListener between start and stop; requestLocation asks
 * for one fix now, removeEventListener unregisters the listener.
 */
public abstract class LocationTracker {
    public abstract void removeEventListener();

    public abstract void setEventListener(MapEventListener listener);

    public abstract void start();

    public abstract void stop();

    public abstract void requestLocation();
}
