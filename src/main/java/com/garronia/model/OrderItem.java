/*
 * One line of an order: the product as it was ordered (name, unit price, image) and its quantity.
 */
package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OrderItem implements Parcelable {

    public static final Parcelable.Creator<OrderItem> CREATOR = new OrderItemCreator();

    public int quantity;
    /** The ordered product; its price is the unit price of this order line. */
    public Product product;

    public OrderItem() {
    }

    OrderItem(Parcel in) {
        quantity = in.readInt();
        product = in.readParcelable(Product.class.getClassLoader());
    }

    /**
     * Keys: quantity, product (a product object). Returns null for null.
     */
    public static OrderItem fromJson(JSONObject json) {
        if (json == null) return null;

        OrderItem item = new OrderItem();
        item.quantity = json.optInt("quantity");
        item.product = Product.fromJson(json.optJSONObject("product"));
        if (item.product == null) {
            item.product = new Product();
            item.product.price = "0";
        }
        return item;
    }

    public static List<OrderItem> fromJsonArray(JSONArray array) {
        List<OrderItem> items = new ArrayList<OrderItem>();
        if (array == null) return items;
        for (int i = 0; i < array.length(); i++) {
            OrderItem item = fromJson(array.optJSONObject(i));
            if (item != null) items.add(item);
        }
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(quantity);
        dest.writeParcelable(product, flags);
    }
}
