package com.dradera.shadowside.maps;

/**
 * Thrown by a map controller when the map cannot apply a setting (type, tilt, traffic, heat map).
 */
public class MapException extends Exception {
}
