/*
 * Rebuilds PointItemCategory objects by handing the Parcel to their Parcel constructor, which must
 * read fields in the order they were written; newArray returns an array of nulls of the requested
 * size.
 */
package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PointItemCategoryCreator implements Parcelable.Creator<PointItemCategory> {
    @Override
    public PointItemCategory createFromParcel(Parcel source) {
        return new PointItemCategory(source);
    }

    @Override
    public PointItemCategory[] newArray(int size) {
        return new PointItemCategory[size];
    }
}
