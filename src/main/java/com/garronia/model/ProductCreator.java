/*
 * Recreates Product objects from a Parcel through Product's Parcel constructor, and allocates
 * empty Product arrays.
 */
package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ProductCreator implements Parcelable.Creator<Product> {
    @Override
    public Product createFromParcel(Parcel source) {
        return new Product(source);
    }

    @Override
    public Product[] newArray(int size) {
        return new Product[size];
    }
}
