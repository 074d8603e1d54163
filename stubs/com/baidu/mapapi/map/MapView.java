// Stand-in for the Baidu map SDK's MapView (a renderer; not rebuilt): an empty view owning one BaiduMap; reports it loaded.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

/**
 * The map counts as loaded once the view is attached to a window or resumed, whichever comes
 * first: the map-loaded callback is then posted once to the main looper.
 */
public class MapView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BaiduMap map;
    private final Runnable loaded = new Runnable() {
        @Override
        public void run() {
            map.notifyLoaded();
        }
    };
    private boolean loadPosted;

    public MapView(Context context) {
        super(context);
        // Until the first layout the screen size stands for the view size.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        map = new BaiduMap(metrics.widthPixels, metrics.heightPixels);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in draws no controls. */
    public void showScaleControl(boolean show) {
    }

    /** The stand-in draws no controls. */
    public void showZoomControls(boolean show) {
    }

    /** The stand-in keeps no saved state to restore. */
    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onResume() {
        postLoaded();
    }

    /** Nothing is drawn, so nothing pauses. */
    public void onPause() {
    }

    /** A load still pending is dropped. */
    public void onDestroy() {
        handler.removeCallbacks(loaded);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postLoaded();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) map.setViewSize(w, h);
    }

    private void postLoaded() {
        if (!loadPosted) {
            loadPosted = true;
            handler.post(loaded);
        }
    }
}
