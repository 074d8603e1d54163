package com.dradera.shadowside.home.bean;

import com.dradera.shadowside.maps.model.latlng.StdLatLng;

/**
 * A selected favourite place.
 */
public class LocationBean {
    public StdLatLng location;
}
