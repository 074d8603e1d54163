package com.dradera.shadowside.maps;

import android.content.Context;

import com.app.util.LocationFix;
import com.app.util.MapState;
import com.dradera.shadowside.maps.model.latlng.StdLatLng;

/**
 * Drives one map: camera, map type and tilt, layers, overlays, and the listeners of its events.
 * The calls that can fail to apply a setting throw MapException.
 */
public interface MyMapController {

    ReverseGeoCoder createGeoCoder(Context context);

    void showSatelliteMap() throws MapException;

    void setOverlook(int overlook) throws MapException;

    void setMyLocation(LocationFix location);

    void setOnLatLngListener(LatLngCallback listener);

    void setOnMapLoadedListener(MapLoadedCallback listener);

    void setOnStatusListener(StatusCallback listener);

    void setOnCameraListener(CameraCallback listener);

    void setOnResultListener(ResultCallback listener);

    void moveTo(StdLatLng latLng);

    void moveToWithZoom(StdLatLng latLng, int zoom);

    void setMyLocationEnabled(boolean enabled);

    boolean removeOverlay(Object target);

    Object addCircle(int radius);

    void showNormalMap() throws MapException;

    void animateTo(StdLatLng latLng);

    void animateToWithZoom(StdLatLng latLng, int zoom);

    void setTrafficEnabled(boolean enabled) throws MapException;

    void zoomOut();

    void zoomIn();

    void setHeatMapEnabled(boolean enabled) throws MapException;

    StdLatLng getCenter();

    MapState getMapState();

    LocationTracker createLocationTracker();

    MapType getMapType();

    /**
     * Map status: a change starts (onStatusChangeStart) and the status it settled at
     * (onStatusChangeFinish).
     */
    interface StatusCallback {
        void onStatusChangeStart();

        void onStatusChangeFinish(MapState status);
    }

    /** A tapped point on the map. */
    interface LatLngCallback {
        void onLatLng(StdLatLng latLng);
    }

    /** The map has loaded. */
    interface MapLoadedCallback {
        void onMapLoaded();
    }

    interface CameraCallback {
    }

    interface ResultCallback {
    }
}
