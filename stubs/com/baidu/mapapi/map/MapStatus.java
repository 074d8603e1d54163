// Stand-in for the Baidu map SDK's MapStatus: the camera of the map (target, zoom, overlook, rotate, visible bound).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatus {

    public final float rotate;
    public final LatLng target;
    public final float overlook;
    public final float zoom;
    /** The visible area; set on the statuses the map reports, null on a built one. */
    public final LatLngBounds bound;

    MapStatus(float rotate, LatLng target, float overlook, float zoom, LatLngBounds bound) {
        this.rotate = rotate;
        this.target = target;
        this.overlook = overlook;
        this.zoom = zoom;
        this.bound = bound;
    }

    /** Fields left unset (null target, NaN numbers) keep the map's current values when applied. */
    public static final class Builder {

        private float rotate = Float.NaN;
        private LatLng target;
        private float overlook = Float.NaN;
        private float zoom = Float.NaN;

        public Builder() {
        }

        public Builder(MapStatus status) {
            rotate = status.rotate;
            target = status.target;
            overlook = status.overlook;
            zoom = status.zoom;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(rotate, target, overlook, zoom, null);
        }
    }
}
