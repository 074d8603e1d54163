/*
 * A StdLatLng built with coordinate type 2, switched to type 1 when CoordTransform.outOfChinaCheck
 * returns true for the point.
 */
package com.app.util;

import com.dradera.shadowside.maps.model.latlng.StdLatLng;

public class CheckedLatLng extends StdLatLng
{
    public CheckedLatLng(double latitude, double longitude)
    {
        super(latitude, longitude, 2);
        if (CoordTransform.outOfChinaCheck(latitude, longitude))
        {
            this.coordType = 1;
        }
    }
}
