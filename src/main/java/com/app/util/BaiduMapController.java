/*
 * Implements MyMapController on a Baidu MapView's BaiduMap, moving coordinates between the app's
 * StdLatLng values and the map through CoordLatLng. Incoming points are converted with new
 * CoordLatLng(l) before reaching the map. Points read back from the map (centre, clicks, status
 * bounds) are wrapped with the raw CoordLatLng constructor, which tags them by region. Status
 * changes flow through MapStatusListener to the one stored StatusCallback. moveTo and
 * moveToWithZoom also call that callback themselves right after their instant setMapStatus. It
 * also hands out the Baidu geocoder and location tracker.
 */
package com.app.util;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.dradera.shadowside.maps.ReverseGeoCoder;
import com.dradera.shadowside.maps.MapType;
import com.dradera.shadowside.maps.LocationTracker;
import com.dradera.shadowside.maps.MyMapController;
import com.dradera.shadowside.maps.model.latlng.StdLatLng;

final class BaiduMapController implements MyMapController {

    private final BaiduMap baiduMap;
    /**
     * Null until setOnStatusListener runs; every use checks for null first.
     */
    private StatusCallback statusCallback;

    BaiduMapController(MapView mapView){
        baiduMap = mapView.getMap();
        UiSettings settings = baiduMap.getUiSettings();
        // With tilt and rotate gestures off, the user can't change overlook or rotation, so these
        // change only from code such as setOverlook.
        settings.setOverlookingGesturesEnabled(false);
        settings.setRotateGesturesEnabled(false);
    }


    /**
     * Every point, including both bounds corners, is wrapped in CoordLatLng, so each is tagged 3
     * inside China and 1 outside. The bounds are passed northeast first.
     */
    private MapState toState(MapStatus status) {
        CoordLatLng target = new CoordLatLng(status.target.latitude, status.target.longitude),
                northeast = new CoordLatLng(status.bound.northeast.latitude, status.bound.northeast.longitude),
                southwest = new CoordLatLng(status.bound.southwest.latitude, status.bound.southwest.longitude);
        return new MapState(status.zoom, target, status.rotate, status.overlook, new LatLngBounds(northeast, southwest));
    }

    @Override
    public ReverseGeoCoder createGeoCoder(Context context) {
        return new BaiduGeoCoder();
    }

    @Override
    public void showSatelliteMap() {
        baiduMap.setMapType(2);
    }

    @Override
    public void setOverlook(int overlook) {
        // Starting the builder from the current status keeps target and zoom and changes only the
        // tilt, which is then animated.
        MapStatus status = new MapStatus.Builder(baiduMap.getMapStatus())
                .overlook(overlook)
                .build();

        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status));
    }

    @Override
    public void setMyLocation(LocationFix location) {
        // A fix from BaiduLocationService is tagged 2 (GCJ-02); inside China CoordLatLng converts
        // it with gcj02ToBd09, outside with gcj02ToWgs84Refined.
        StdLatLng newLatLng = new CoordLatLng(location.latLng);
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.accuracy)
                .direction(location.bearing)
                .latitude(newLatLng.latitude)
                .longitude(newLatLng.longitude)
                .build();
        baiduMap.setMyLocationData(locData);
    }

    @Override
    public void setOnLatLngListener(LatLngCallback listener) {
        baiduMap.setOnMapClickListener(new MapClickListener(listener));
    }

    @Override
    public void setOnMapLoadedListener(MapLoadedCallback listener) {
        baiduMap.setOnMapLoadedCallback(new MapLoadedListener(listener));
    }

    @Override
    public void setOnStatusListener(StatusCallback listener) {
        statusCallback = listener;
        // The status listener reads statusCallback when each event fires, so it always uses the
        // callback stored most recently.
        baiduMap.setOnMapStatusChangeListener(new MapStatusListener());
    }

    @Override
    public void setOnCameraListener(CameraCallback listener) {
        //ignore
    }

    @Override
    public void setOnResultListener(ResultCallback listener) {
        //ignore
    }

    @Override
    public void moveTo(StdLatLng latLng) {
        if(latLng != null){
            CoordLatLng newLatLng = new CoordLatLng(latLng);
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(newLatLng.toLatLng()));
            // The status is read back after setting it, so the callback sees the map's own target,
            // zoom and bounds.
            if(statusCallback != null) statusCallback.onStatusChangeFinish(toState(baiduMap.getMapStatus()));
        }
    }

    @Override
    public void moveToWithZoom(StdLatLng latLng, int zoom) {
        // Unlike moveTo there is no null check here, so latLng must not be null.
        CoordLatLng newLatLng = new CoordLatLng(latLng);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(newLatLng.toLatLng(), zoom));
        if(statusCallback != null) statusCallback.onStatusChangeFinish(toState(baiduMap.getMapStatus()));
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
        baiduMap.setMyLocationEnabled(enabled);
    }

    /**
     * target must be an Overlay, such as the one addCircle returns; anything else throws
     * ClassCastException. Always returns true.
     */
    @Override
    public boolean removeOverlay(Object target) {
        ((Overlay)target).remove();
        return true;
    }

    /**
     * Draws a circle centred on the current map target and returns the Overlay so it can later be
     * passed to removeOverlay.
     */
    @Override
    public Object addCircle(int radius) {
        // The 0x60 alpha makes both fill and stroke translucent; the centre is taken from the map,
        // so it is already in the map's own coordinates.
        CircleOptions options = new CircleOptions()
                .center(baiduMap.getMapStatus().target)
                .radius(radius)
                .fillColor(0x60FF0000)
                .stroke(new Stroke(5, 0x600FF000));
        return baiduMap.addOverlay(options);

    }

    @Override
    public void showNormalMap() {
        baiduMap.setMapType(1);
    }

    @Override
    public void animateTo(StdLatLng latLng) {
        if(latLng != null) {
            CoordLatLng newLatLng = new CoordLatLng(latLng);
            StdLatLng old = getCenter();
            // Compared in the same system, since both values come from CoordLatLng; a target
            // nearly equal to the current centre starts no animation.
            if(!CoordTransform.isNearlyEqualPair(newLatLng.latitude, newLatLng.longitude, old.latitude, old.longitude)){
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(newLatLng.toLatLng()));
            }
        }
    }

    @Override
    public void animateToWithZoom(StdLatLng latLng, int zoom) {
        if(latLng != null) {
            CoordLatLng newLatLng = new CoordLatLng(latLng);
            StdLatLng old = getCenter();
            if(!CoordTransform.isNearlyEqualPair(newLatLng.latitude, newLatLng.longitude, old.latitude, old.longitude)){
                // A fresh builder sets only target and zoom. Because of the check above, a call
                // with the current centre and a new zoom does nothing.
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(newLatLng.toLatLng()).zoom(zoom);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        baiduMap.setTrafficEnabled(enabled);
    }

    @Override
    public void zoomOut() {
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
    }

    @Override
    public void zoomIn() {
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
    }

    @Override
    public void setHeatMapEnabled(boolean enabled) {
        baiduMap.setBaiduHeatMapEnabled(enabled);
    }

    @Override
    public StdLatLng getCenter() {
        LatLng target = baiduMap.getMapStatus().target;
        // Wrapped with the raw constructor, so the result is tagged by region rather than
        // converted.
        return new CoordLatLng(target.latitude, target.longitude);
    }

    @Override
    public MapState getMapState() {
        return toState(baiduMap.getMapStatus());
    }

    @Override
    public LocationTracker createLocationTracker() {
        return new BaiduLocationService();
    }

    @Override
    public MapType getMapType() {
        return MapType.BaiDu;
    }

    private class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {

        @Override
        public void onMapStatusChangeStart(MapStatus status) {
            // Only the start and finish of a change are forwarded; intermediate onMapStatusChange
            // events are ignored.
            if(statusCallback != null) statusCallback.onStatusChangeStart();
        }

        @Override
        public void onMapStatusChange(MapStatus status) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus status) {
            if(statusCallback != null) statusCallback.onStatusChangeFinish(toState(status));
        }
    }

    private class MapClickListener implements BaiduMap.OnMapClickListener {

        private final LatLngCallback listener;

        private MapClickListener(LatLngCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onMapClick(LatLng position) {
            listener.onLatLng(new CoordLatLng(position.latitude, position.longitude));
        }

        @Override
        public boolean onMapPoiClick(MapPoi poi) {
            // A tap on a POI is reported through the same LatLngCallback as a plain map tap, at
            // the POI's position.
            onMapClick(poi.getPosition());
            return true;
        }
    }


    private class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {

        private final MapLoadedCallback listener;

        private MapLoadedListener(MapLoadedCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onMapLoaded() {
            // Not null-checked, so setOnMapLoadedListener must be given a real listener.
            listener.onMapLoaded();
        }
    }
}
