/*
 * Parcelable.Creator that rebuilds PointItem objects. The overridden createFromParcel and newArray
 * forward to the public helpers createPointItem and newPointItemArray, which build an item from a
 * Parcel or an empty array.
 */
package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PointItemCreator implements Parcelable.Creator<PointItem> {
    public PointItem createPointItem(Parcel parcel) {
        return new PointItem(parcel);
    }

    public PointItem[] newPointItemArray(int size) {
        return new PointItem[size];
    }

    @Override
    public PointItem createFromParcel(Parcel parcel) {
        return createPointItem(parcel);
    }

    @Override
    public PointItem[] newArray(int size) {
        return newPointItemArray(size);
    }
}
