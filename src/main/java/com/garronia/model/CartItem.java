/*
 * One line of the cart: the product (with its price at the time), its uuid and the quantity.
 * Handed to the quantity dialog as a Parcelable under the "item" argument.
 */
package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CartItem implements Parcelable {

    public static final Creator<CartItem> CREATOR = new Creator<CartItem>() {
        @Override
        public CartItem createFromParcel(Parcel source) {
            return new CartItem(source);
        }

        @Override
        public CartItem[] newArray(int size) {
            return new CartItem[size];
        }
    };

    public Product product;
    public String productUuid;
    public int quantity;

    public CartItem() {
    }

    CartItem(Parcel in) {
        product = in.readParcelable(Product.class.getClassLoader());
        productUuid = in.readString();
        quantity = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(product, flags);
        dest.writeString(productUuid);
        dest.writeInt(quantity);
    }

    /** Reads product {Product}, product_uuid (default: the product's uuid) and quantity. */
    public static CartItem fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        CartItem item = new CartItem();
        item.product = Product.fromJson(json.optJSONObject("product"));
        item.productUuid = json.optString("product_uuid", item.product != null ? item.product.uuid : "");
        item.quantity = json.optInt("quantity");
        return item;
    }

    public static List<CartItem> fromJsonArray(JSONArray array) {
        List<CartItem> items = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                CartItem item = fromJson(array.optJSONObject(i));
                if (item != null && item.product != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    /** Same as fromJsonArray. */
    public static List<CartItem> parseList(JSONArray array) {
        return fromJsonArray(array);
    }
}
