// Stand-in for the Baidu map SDK's Overlay: a shape the map holds until it is removed.
package com.baidu.mapapi.map;

public class Overlay {

    private final BaiduMap map;
    final OverlayOptions options;

    Overlay(BaiduMap map, OverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    /** Takes this shape off its map; removing it again does nothing. */
    public void remove() {
        map.removeOverlay(this);
    }
}
