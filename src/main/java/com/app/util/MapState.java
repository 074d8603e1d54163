/*
 * A mutable snapshot of a map camera: zoom, target, rotation, overlook and visible bounds. All
 * fields are public, and the constructor assigns them as given without checks.
 */
package com.app.util;

import com.dradera.shadowside.maps.model.latlng.StdLatLng;

public class MapState
{
    public float zoom;
    public StdLatLng target;
    public float rotation;
    public float overlook;
    public LatLngBounds bounds;

    public MapState(float zoom, StdLatLng target, float rotation, float overlook, LatLngBounds bounds)
    {
        this.zoom = zoom;
        this.target = target;
        this.rotation = rotation;
        this.overlook = overlook;
        this.bounds = bounds;
    }
}
