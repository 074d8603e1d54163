/*
 * A StdLatLng whose coordinates are normalised for the Baidu map: BD-09 (type 3) inside China and
 * WGS-84 (type 1) outside, with toLatLng giving the Baidu form.
 */
package com.app.util;

import com.baidu.mapapi.model.LatLng;
import com.dradera.shadowside.maps.model.latlng.StdLatLng;

// coordType: 1 = WGS-84, 2 = GCJ-02, 3 = BD-09
public class CoordLatLng extends StdLatLng {

    /**
     * The values are kept as given, on the assumption that they come from the map. Only the tag
     * changes: 3 inside China, 1 outside.
     */
    public CoordLatLng(double latitude, double longitude) {
        super(latitude, longitude, 3);
        if(CoordTransform.outOfChinaCheck(latitude, longitude)){
            coordType = 1;
        }
    }

    public CoordLatLng(StdLatLng l){
        // The conversion applied depends on both the point's region and its source coordType.
        convert(l);
    }

    private void convert(StdLatLng l){
        if(CoordTransform.outOfChinaCheck(l.latitude, l.longitude)){
            if(l.coordType == 2){
                // Outside China, GCJ-02 input is turned back into WGS-84; a type-2 point outside
                // becomes type 1 with new values.
                double[] e = CoordTransform.gcj02ToWgs84Refined(l.latitude, l.longitude);
                latitude = e[0];
                longitude = e[1];
                coordType = 1;
            }else if(l.coordType == 1){
                latitude = l.latitude;
                longitude = l.longitude;
                coordType = 1;
            }else if(l.coordType == 3){
                double[] e = CoordTransform.bd09ToWgs84(l.latitude, l.longitude);
                latitude = e[0];
                longitude = e[1];
                coordType = 1;
            }
        }else{
            // Inside China, every handled type ends as 3: a WGS-84 GPS point goes through
            // wgs84ToBd09, and BD-09 is copied unchanged.
            if(l.coordType == 1){
                double[] e = CoordTransform.wgs84ToBd09(l.latitude, l.longitude);
                latitude = e[0];
                longitude = e[1];
                coordType = 3;
            }else if(l.coordType == 3){
                latitude = l.latitude;
                longitude = l.longitude;
                coordType = 3;
            }else if(l.coordType == 2){
                double[] e = CoordTransform.gcj02ToBd09(l.latitude, l.longitude);
                latitude = e[0];
                longitude = e[1];
                coordType = 3;
            }
        }
    }

    public LatLng toLatLng(){
        return new LatLng(latitude, longitude);
    }

}
