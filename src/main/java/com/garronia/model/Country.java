/*
 * A country the shop ships to, picked in ShippingCountryListActivity and returned as a Parcelable
 * under the "shipping_country" extra.
 */
package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one shipping country's code and name. fromJson and fromJsonArray build countries from
 * server JSON, and instances travel between screens as Parcelables, so writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
public class Country implements Parcelable {

    public static final Creator<Country> CREATOR = new CountryCreator();

    private String code;
    private String name;

    /**
     * Leaves code and name null, unlike fromJson, which sets both.
     */
    public Country() {
    }

    /**
     * Reads code then name, the order writeToParcel writes them; changing one order without the
     * other swaps the fields.
     */
    Country(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }

    /** Reads code (e.g. "TH") and name. */
    public static Country fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Country country = new Country();
        // optString gives "" for a missing key.
        country.code = json.optString("code");
        country.name = json.optString("name");
        return country;
    }

    public static List<Country> fromJsonArray(JSONArray array) {
        List<Country> countries = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // A non-object entry yields null here and is skipped, so [{"code":"TH"},"x"] gives
                // one country.
                Country country = fromJson(array.optJSONObject(i));
                if (country != null) {
                    countries.add(country);
                }
            }
        }
        return countries;
    }

    /** Same as fromJsonArray. */
    public static List<Country> parseList(JSONArray array) {
        return fromJsonArray(array);
    }
}
