/*
 * Carries a picked place's StdLatLng between screens as a Parcelable; the Parcel constructor reads
 * back exactly what writeToParcel wrote.
 */
package com.dradera.shadowside.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradera.shadowside.maps.model.latlng.StdLatLng;

/**
 * A place picked on the search screen, handed back to the map.
 */
public class SearchResultBean implements Parcelable {
    public StdLatLng latLng;

    public SearchResultBean() {
    }

    protected SearchResultBean(Parcel in) {
        // Must read the same fields in the same order writeToParcel writes them; the StdLatLng
        // class loader lets the parcel rebuild that object.
        latLng = in.readParcelable(StdLatLng.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(latLng, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild the bean, for example from an Intent extra.
     */
    public static final Creator<SearchResultBean> CREATOR = new Creator<SearchResultBean>() {
        @Override
        public SearchResultBean createFromParcel(Parcel in) {
            return new SearchResultBean(in);
        }

        @Override
        public SearchResultBean[] newArray(int size) {
            return new SearchResultBean[size];
        }
    };
}
