/*
 * Feeds repeated device positions from Baidu's LocationClient to the app's MapEventListener as
 * LocationFix objects. The constructor sets up the client with GPS on, GCJ-02 output, a 5000 ms
 * scan span and high-accuracy mode. setEventListener registers a wrapper around the given
 * listener, start and stop run the client, and requestLocation asks for a fix on demand.
 * removeEventListener needs an earlier setEventListener, since it dereferences the stored wrapper.
 */
package com.app.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dradera.shadowside.app.MyApp;
import com.dradera.shadowside.maps.MapEventListener;
import com.dradera.shadowside.maps.LocationTracker;
import com.dradera.shadowside.maps.model.latlng.StdLatLng;

public final class BaiduLocationService extends LocationTracker {

    private final LocationClient locationClient;
    private BaiduLocationListener listener;


    public BaiduLocationService(){
        locationClient = new LocationClient(MyApp.instance);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Fixes arrive as GCJ-02, which is why onReceiveLocation tags each point with coordType 2.
        option.setCoorType("gcj02");
        option.setScanSpan(5000);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationClient.setLocOption(option);
    }

    @Override
    public void removeEventListener() {
        // The same wrapper object that was registered is unregistered, then its inner reference is
        // cleared. A second call without a new setEventListener finds listener null and throws
        // NullPointerException.
        locationClient.unRegisterLocationListener(listener);
        listener.listener = null;
        listener = null;
    }

    @Override
    public void setEventListener(MapEventListener listener) {
        // The wrapper is kept in the field so removeEventListener can unregister that exact
        // object.
        this.listener = new BaiduLocationListener(listener);
        locationClient.registerLocationListener(this.listener);
    }

    /**
     * Updates run only between start and stop.
     */
    @Override
    public void start() {
        locationClient.start();
    }

    @Override
    public void stop() {
        locationClient.stop();
    }

    @Override
    public void requestLocation() {
        locationClient.requestLocation();
    }

    private class BaiduLocationListener implements BDLocationListener {

        private MapEventListener listener;

        private BaiduLocationListener(MapEventListener listener){
            this.listener = listener;
        }

        @Override
        public void onReceiveLocation(final BDLocation location) {

            // Double.MIN_VALUE marks a missing coordinate; a fix is dropped only when location is
            // null or both latitude and longitude equal that marker.
            if(location != null && (location.getLatitude() != Double.MIN_VALUE || location.getLongitude() != Double.MIN_VALUE)) {
                LocationFix fix = new LocationFix();
                fix.accuracy = location.getRadius();
                fix.bearing = location.getDirection();
                // Tag 2 is GCJ-02, matching setCoorType in the constructor, so CoordLatLng later
                // converts it correctly.
                fix.latLng = new StdLatLng(location.getLatitude(), location.getLongitude(), 2);
                listener.onEvent(fix);
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }
}
