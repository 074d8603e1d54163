/*
 * Lists the map types; BaiDu is the only value.
 */
package com.dradera.shadowside.maps;

public enum MapType {
    BaiDu
}
