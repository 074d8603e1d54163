/*
 * A mutable holder for one location reading. It has no constructor, so hasFix starts false and the
 * references start null.
 */
package com.app.util;

import android.location.Location;

import com.dradera.shadowside.maps.model.latlng.StdLatLng;

public class LocationFix
{
    public boolean hasFix;
    public StdLatLng latLng;
    public float accuracy;
    public Location location;
    public float bearing;
}
