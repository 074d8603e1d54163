// Stand-in for the Baidu map SDK's BaiduMap (a renderer; not rebuilt): keeps status, layers and overlays, calls listeners.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

import standin.PlaceTable;

/**
 * Status changes apply at once and call the status listener on the caller's thread: setMapStatus
 * calls start and finish, animateMapStatus calls start, change and finish. Zoom stays within 4..21.
 * The visible bound is worked out from the view size, at 1 m per pixel on level 18.
 */
public final class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng position);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private static final float MIN_ZOOM = 4, MAX_ZOOM = 21;
    private static final double METERS_PER_DEGREE = 111320;

    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private int width, height;
    private MapStatus status;
    private int mapType = 1;
    private boolean trafficEnabled, heatMapEnabled;
    private OnMapStatusChangeListener statusListener;
    private OnMapLoadedCallback loadedCallback;

    BaiduMap(int width, int height) {
        this.width = width;
        this.height = height;
        status = statusAt(0, new LatLng(39.915, 116.404), 0, 12);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (statusListener != null) statusListener.onMapStatusChangeStart(status);
        MapStatus now = apply(update);
        if (statusListener != null) statusListener.onMapStatusChangeFinish(now);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        if (statusListener != null) statusListener.onMapStatusChangeStart(status);
        MapStatus now = apply(update);
        if (statusListener != null) {
            statusListener.onMapStatusChange(now);
            statusListener.onMapStatusChangeFinish(now);
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    /** No taps reach this stand-in (nothing is drawn), so the listener is never called. */
    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    /** Called once, when the MapView first becomes visible (see MapView). */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    /** 1 normal, 2 satellite. */
    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setBaiduHeatMapEnabled(boolean enabled) {
        heatMapEnabled = enabled;
    }

    public boolean isBaiduHeatMapEnabled() {
        return heatMapEnabled;
    }

    /** The stand-in draws no "my location" point, so this and the point's data are not kept. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Overlay(this, options);
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    void notifyLoaded() {
        if (loadedCallback != null) loadedCallback.onMapLoaded();
    }

    /** Keeps the status but recomputes its bound for the new view size. */
    void setViewSize(int width, int height) {
        this.width = width;
        this.height = height;
        status = statusAt(status.rotate, status.target, status.overlook, status.zoom);
    }

    private MapStatus apply(MapStatusUpdate update) {
        MapStatus s = update.status;
        float zoom = (Float.isNaN(s.zoom) ? status.zoom : s.zoom) + update.zoomBy;
        status = statusAt(Float.isNaN(s.rotate) ? status.rotate : s.rotate,
                s.target != null ? s.target : status.target,
                Float.isNaN(s.overlook) ? status.overlook : s.overlook,
                Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
        return status;
    }

    private MapStatus statusAt(float rotate, LatLng target, float overlook, float zoom) {
        double meters = metersPerPixel(zoom);
        double halfLat = height / 2.0 * meters / METERS_PER_DEGREE;
        double halfLng = width / 2.0 * meters / lngMeters(target.latitude);
        LatLngBounds bound = new LatLngBounds(
                new LatLng(target.latitude + halfLat, target.longitude + halfLng),
                new LatLng(target.latitude - halfLat, target.longitude - halfLng));
        return new MapStatus(rotate, target, overlook, zoom, bound);
    }

    private static double metersPerPixel(float zoom) {
        return Math.pow(2, 18 - zoom);
    }

    /** Meters per degree of longitude at this latitude. */
    private static double lngMeters(double latitude) {
        return METERS_PER_DEGREE * Math.cos(Math.toRadians(latitude));
    }
}
