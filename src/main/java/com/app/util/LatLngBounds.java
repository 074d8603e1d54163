/*
 * An immutable pair of corner points, northeast and southwest, used as the visible bounds in
 * MapState. toString labels it MyLatLngBounds rather than the class name.
 */
package com.app.util;

import com.dradera.shadowside.maps.model.latlng.StdLatLng;

public final class LatLngBounds
{
    public final StdLatLng northeast;
    public final StdLatLng southwest;

    public LatLngBounds(StdLatLng northeast, StdLatLng southwest)
    {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    @Override
    public String toString()
    {
        return "MyLatLngBounds{" +
                "northeast=" + northeast +
                ", southwest=" + southwest +
                '}';
    }
}
