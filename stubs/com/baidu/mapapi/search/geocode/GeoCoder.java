// Stand-in for the Baidu search SDK's GeoCoder (an online service; not rebuilt): reverse geocodes from the place table in stubs/standin.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

import standin.PlaceTable;

/**
 * A point within 3 km of a known place gets that place's address (city + street + streetNumber) and
 * detail; any other point gets RESULT_NOT_FOUND with neither. The answer is posted to the main
 * looper, as from a network reply; none arrives after destroy.
 */
public class GeoCoder {

    private static final double REACH_METERS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Returns false, and looks up nothing, once destroyed. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed) return false;
        PlaceTable.Place place = PlaceTable.nearest(option.location.latitude, option.location.longitude, REACH_METERS);
        final ReverseGeoCodeResult result;
        if (place == null) {
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null);
        } else {
            ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
            detail.city = place.city;
            detail.street = place.street;
            detail.streetNumber = place.streetNumber;
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR,
                    place.city + place.street + place.streetNumber, detail);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
