package com.dradera.shadowside.maps;

import com.app.util.AddressInfo;
import com.dradera.shadowside.maps.model.latlng.StdLatLng;

/**
 * Reverse geocoder: reverseGeoCode starts a lookup for a point, whose address reaches the
 * OnChangeListener. release frees it.
 */
public interface ReverseGeoCoder {
    void release();

    void setOnChangeListener(OnChangeListener listener);

    void reverseGeoCode(StdLatLng latLng);

    interface OnChangeListener {
        void onChange(AddressInfo info);
    }
}
