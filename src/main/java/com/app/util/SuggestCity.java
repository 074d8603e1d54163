/*
 * Wraps one city name that PoiSearcher copies from the SDK's suggested-city list.
 */
package com.app.util;

public class SuggestCity
{
    public String city;

    public SuggestCity(String city)
    {
        this.city = city;
    }
}
