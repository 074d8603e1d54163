/*
 * A plain query whose setters each return this, so a query can be built in one chain, e.g. new
 * SearchQuery().setCity(c).setKeyword(k).
 */
package com.app.util;

public class SearchQuery
{
    public String keyword;
    public String city;

    public SearchQuery setCity(String city)
    {
        this.city = city;
        return this;
    }

    public SearchQuery setKeyword(String keyword)
    {
        this.keyword = keyword;
        return this;
    }
}
