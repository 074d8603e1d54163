/*
 * Builds map view providers and attaches them to containers; createMapView returns a
 * BaiduMapViewProvider whatever type is passed, and attachTo hands the container to the provider.
 */
package com.dradera.shadowside.maps;

import android.app.Activity;
import android.view.ViewGroup;

import com.app.util.BaiduMapViewProvider;

public final class MapViewFactory {

    private MapViewFactory() {
    }

    /**
     * BaiDu is the only map type.
     */
    public static MapViewProvider createMapView(Activity activity, MapType type) {
        return new BaiduMapViewProvider(activity);
    }

    public static void attachTo(MapViewProvider mapView, ViewGroup container) {
        mapView.attachTo(container);
    }
}
