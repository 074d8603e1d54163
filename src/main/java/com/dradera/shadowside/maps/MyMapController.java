package com.dradera.shadowside.maps;

import android.content.Context;

import com.app.util.LocationFix;
import com.app.util.MapStatus2;
import com.dradera.shadowside.maps.model.latlng.StdLatLng;

/**
 * Drives one map: camera, map type and tilt, layers, overlays, and the listeners of its events.
 * The calls that can fail to apply a setting throw MapException.
 */
public interface MyMapController {

    MapEventCallback createMapView(Context context);

    void reset() throws MapException;

    void setMapType(int type) throws MapException;

    void setOverlay(LocationFix location);

    void setOnLatLngListener(LatLngCallback listener);

    void setOnGestureListener(GestureCallback listener);

    void setOnStatusListener(StatusCallback listener);

    void setOnCameraListener(CameraCallback listener);

    void setOnResultListener(ResultCallback listener);

    void moveTo(StdLatLng latLng);

    void moveToWithZoom(StdLatLng latLng, int zoom);

    void setScrollEnabled(boolean enabled);

    boolean removeMarker(Object target);

    Object getOverlayAt(int radius);

    void zoomIn() throws MapException;

    void animateTo(StdLatLng latLng);

    void animateToWithZoom(StdLatLng latLng, int zoom);

    void setRotateEnabled(boolean enabled) throws MapException;

    void zoomOut();

    void startLocation();

    void setLocationEnabled(boolean enabled) throws MapException;

    StdLatLng getCenter();

    MapStatus2 getMyLocation();

    MapViewBase getMapView();

    MapType getMapType();

    /** Map status: a change starts (onStatus) and the status it settled at (onStatusLocation). */
    interface StatusCallback {
        void onStatus();

        void onStatusLocation(MapStatus2 status);
    }

    /** A tapped point on the map. */
    interface LatLngCallback {
        void onLatLng(StdLatLng latLng);
    }

    /** The map has loaded. */
    interface GestureCallback {
        void onGesture();
    }

    interface CameraCallback {
    }

    interface ResultCallback {
    }
}
