package com.dradera.shadowside.home.bean;

import com.dradera.shadowside.maps.model.latlng.StdLatLng;

/**
 * What the place dialog shows: the way from the location fix (null when none) to a point.
 */
public class RouteBean {
    public StdLatLng from;
    public StdLatLng to;
    public String name;
    public String address;
    public String title;
}
