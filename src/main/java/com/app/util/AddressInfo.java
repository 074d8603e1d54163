/*
 * Holds a city, address and street address and converts them to and from a flat JSON object, where
 * the street address travels under the key etrn. A value written by toJson reads back through
 * fromJson as the same three fields.
 */
package com.app.util;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressInfo
{
    private final String address;
    private final String city;
    private final String streetAddress;

    /**
     * The parameter order is city, address, streetAddress, which differs from the field declaration
     * order.
     */
    public AddressInfo(String city, String address, String streetAddress)
    {
        this.city = city;
        this.address = address;
        this.streetAddress = streetAddress;
    }

    public static AddressInfo fromJson(String json)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(json);
            // A missing key yields a null field rather than an error, while unparsable JSON makes
            // the whole method return null.
            String city = jsonObject.has("city") ? jsonObject.getString("city") : null;
            String addr = jsonObject.has("address") ? jsonObject.getString("address") : null;
            String streetAddress = jsonObject.has("etrn") ? jsonObject.getString("etrn") : null;
            return new AddressInfo(city, addr, streetAddress);
        }
        catch (JSONException ignore)
        {
        }
        return null;
    }

    public static String toJson(AddressInfo info)
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            // info must be non-null because its fields are read directly. org.json's put removes
            // the key for a null value, so a null field is left out and fromJson reads it back as
            // null.
            jsonObject.put("city", info.city);
            jsonObject.put("address", info.address);
            jsonObject.put("etrn", info.streetAddress);
            return jsonObject.toString();
        }
        catch (JSONException ignore)
        {
        }
        return null;
    }

    public String getAddress()
    {
        return address;
    }

    public String getCity()
    {
        return city;
    }

    public String getStreetAddress()
    {
        return streetAddress;
    }
}
