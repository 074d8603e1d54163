// Stand-in for the Baidu search SDK's GeoCodeResult: named by the listener; the stand-in runs no forward geocoding.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
