/*
 * Turns a coordinate into city, address and street text through Baidu's GeoCoder and hands the
 * three strings to a caller-supplied OnChangeListener as an AddressInfo. Each instance owns one
 * GeoCoder, made in the constructor and shared by every call. setOnChangeListener should run
 * before reverseGeoCode so the answer has a receiver, and release destroys the GeoCoder.
 */
package com.app.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dradera.shadowside.R;
import com.dradera.shadowside.app.MyApp;
import com.dradera.shadowside.maps.ReverseGeoCoder;
import com.dradera.shadowside.maps.model.latlng.StdLatLng;

/**
 * Adapts Baidu reverse geocoding to ReverseGeoCoder. reverseGeoCode only starts a lookup; its
 * result reaches the listener set by setOnChangeListener.
 */
public final class BaiduGeoCoder implements ReverseGeoCoder {

    private static final String TAG = "BaiDuGeoCoder";
    /**
     * Created once per instance and destroyed by release.
     */
    private final GeoCoder geoCoder;



    public BaiduGeoCoder(){
        geoCoder = GeoCoder.newInstance();

    }

    @Override
    public void release() {
        geoCoder.destroy();
    }

    @Override
    public void setOnChangeListener(OnChangeListener listener) {
        // Each call wraps the listener in a new GeoResultListener and sets it on the GeoCoder, so
        // results go to the most recently given listener.
        geoCoder.setOnGetGeoCodeResultListener(new GeoResultListener(listener));
    }

    @Override
    public void reverseGeoCode(StdLatLng latLng) {
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        // The coordinates are copied as they are into a Baidu LatLng; the StdLatLng's coordType is
        // not read and no conversion is done here.
        option.location(new LatLng(latLng.latitude, latLng.longitude));
        geoCoder.reverseGeoCode(option);
    }

    private class GeoResultListener implements OnGetGeoCoderResultListener {

        private final OnChangeListener listener;

        private GeoResultListener(OnChangeListener listener){
            this.listener = listener;
        }

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

            // With no result or no address detail, the listener is still called, with the
            // R.string.fo text in all three fields, so callers get exactly one callback per
            // lookup.
            if(result == null || result.getAddressDetail() == null){
                listener.onChange(new AddressInfo(MyApp.getAppString(R.string.fo), MyApp.getAppString(R.string.fo), MyApp.getAppString(R.string.fo)));
            }else{
                String city = result.getAddressDetail().city, address = result.getAddress(), description = result.getAddressDetail().street + result.getAddressDetail().streetNumber;
                // The city is filled in first so the two fallbacks below never take an empty city:
                // with city "" and address "", both become "海外".
                if(StringUtils.isEmpty(city)) city = "海外";
                if(StringUtils.isEmpty(address)) address = city;
                if(StringUtils.isEmpty(description)) description = city;
                listener.onChange(new AddressInfo(city, address, description));
            }

        }
    }

}
