/*
 * Carries one point as public, mutable latitude and longitude plus an int naming its frame, and
 * flattens to and from an Android Parcel so it can travel in Intents and Bundles.
 */
package com.dradera.shadowside.maps.model.latlng;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point with the frame it is given in. coordType: 1 = WGS-84, 2 = GCJ-02, 3 = BD-09.
 */
public class StdLatLng implements Parcelable {
    public double latitude;
    public double longitude;
    public int coordType;

    public StdLatLng() {
    }

    public StdLatLng(double latitude, double longitude, int coordType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.coordType = coordType;
    }

    /**
     * Reads in exactly the order writeToParcel writes: two doubles, then the int; changing one
     * side alone shifts every value read.
     */
    protected StdLatLng(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        coordType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(coordType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<StdLatLng> CREATOR = new Creator<StdLatLng>() {
        @Override
        public StdLatLng createFromParcel(Parcel in) {
            return new StdLatLng(in);
        }

        @Override
        public StdLatLng[] newArray(int size) {
            return new StdLatLng[size];
        }
    };

    @Override
    public String toString() {
        return "StdLatLng{" + latitude + ", " + longitude + ", type " + coordType + '}';
    }
}
