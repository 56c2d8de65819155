/*
 * Parcelable.Creator that rebuilds OrderItem objects from a Parcel. The two interface methods only
 * delegate to the public helpers createItem and newItemArray, which can also be called directly.
 */
package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderItemCreator implements Parcelable.Creator<OrderItem> {
    public OrderItem createItem(Parcel parcel) {
        return new OrderItem(parcel);
    }

    public OrderItem[] newItemArray(int size) {
        return new OrderItem[size];
    }

    @Override
    public OrderItem createFromParcel(Parcel parcel) {
        return createItem(parcel);
    }

    @Override
    public OrderItem[] newArray(int size) {
        return newItemArray(size);
    }
}
