package com.dradera.shadowside.maps;

import com.app.util.AddressInfo;
import com.dradera.shadowside.maps.model.latlng.StdLatLng;

/**
 * Reverse geocoder: moveTo starts a lookup for a point, whose address reaches the OnChangeListener.
 * onReady releases it.
 */
public interface MapEventCallback {
    void onReady();

    void setOnChangeListener(OnChangeListener listener);

    void moveTo(StdLatLng latLng);

    interface OnChangeListener {
        void onChange(AddressInfo info);
    }
}
