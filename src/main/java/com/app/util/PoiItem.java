/*
 * One search hit, whose three fields are filled by both GeocodeSearcher and PoiSearcher.
 */
package com.app.util;

import com.dradera.shadowside.maps.model.latlng.StdLatLng;

public class PoiItem
{
    public StdLatLng latLng;
    public String name;
    public String address;
}
