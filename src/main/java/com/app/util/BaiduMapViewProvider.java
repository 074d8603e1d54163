/*
 * Creates and owns one Baidu MapView and forwards the host's lifecycle calls to it. onCreate,
 * onResume, onPause and onDestroy are passed on; onStart, onStop and onLowMemory do nothing.
 * getController builds a new BaiduMapController over the same view on every call.
 */
package com.app.util;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapView;
import com.dradera.shadowside.app.MyApp;
import com.dradera.shadowside.maps.MapViewProvider;
import com.dradera.shadowside.maps.MyMapController;

public final class BaiduMapViewProvider implements MapViewProvider {

    private final MapView mapView;

    public BaiduMapViewProvider(Context context){
        mapView = new MapView(context);
        mapView.setClickable(true);
        mapView.showScaleControl(true);
        mapView.showZoomControls(false);
    }

    @Override
    public MyMapController getController() {
        return new BaiduMapController(mapView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Uses the application instance, not the context given to the constructor.
        mapView.onCreate(MyApp.instance, savedInstanceState);
    }

    @Override
    public void attachTo(ViewGroup container) {
        // The view can have only one parent, so attaching it to a second container without
        // removing it first makes Android throw IllegalStateException.
        container.addView(mapView);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {

    }
}
