/*
 * A shipping choice offered for the cart (or the one an order was shipped with): name, detail,
 * delivery duration text and price in the shop's currency.
 */
package com.garronia.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ShippingMethod {

    public int id;
    public String name;
    public String detail;
    public String duration;
    public double price;

    /** Reads id, name, detail, duration and price. A missing object gives null. */
    public static ShippingMethod fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ShippingMethod method = new ShippingMethod();
        method.id = json.optInt("id");
        method.name = json.optString("name");
        method.detail = json.optString("detail");
        method.duration = json.optString("duration");
        method.price = json.optDouble("price", 0);
        return method;
    }

    public static List<ShippingMethod> fromJsonArray(JSONArray array) {
        List<ShippingMethod> methods = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ShippingMethod method = fromJson(array.optJSONObject(i));
                if (method != null) {
                    methods.add(method);
                }
            }
        }
        return methods;
    }

    /** Same as fromJsonArray. */
    public static List<ShippingMethod> parseList(JSONArray array) {
        return fromJsonArray(array);
    }
}
