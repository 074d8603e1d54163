/*
 * error starts at 0, which matches no constant. Both lists start immutable and empty, so engines
 * assign new lists rather than add to them.
 */
package com.app.util;

import java.util.Collections;
import java.util.List;

public class SearchResult
{
    public static final int SUCCESS = 1;
    public static final int NOT_FOUND = 10;
    public static final int AMBIGUOUS_KEYWORD = 11;

    public int error;
    public List<SuggestCity> cities = Collections.emptyList();
    public List<PoiItem> pois = Collections.emptyList();
}
