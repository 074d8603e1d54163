// Stand-in for the Baidu map SDK's MyLocationData: the "my location" point the map shows.
package com.baidu.mapapi.map;

/** The stand-in map draws no "my location" point, so the builder keeps none of its values. */
public final class MyLocationData {

    public static final class Builder {

        public Builder latitude(double latitude) {
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public Builder accuracy(float accuracy) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData();
        }
    }
}
