// Stand-in for the Baidu search SDK's ReverseGeoCodeResult: the address found for a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String city;
        public String street;
        public String streetNumber;
    }

    private final String address;
    private final AddressComponent addressDetail;

    ReverseGeoCodeResult(ERRORNO error, String address, AddressComponent addressDetail) {
        this.error = error;
        this.address = address;
        this.addressDetail = addressDetail;
    }

    /** Null when nothing was found. */
    public String getAddress() {
        return address;
    }

    /** Null when nothing was found. */
    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
