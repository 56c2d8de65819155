/*
 * Parcelable creator for ThemeSpecTabGroup: each object is rebuilt by its Parcel constructor, and
 * newArray allocates an empty typed array.
 */
package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ThemeSpecTabGroupCreator implements Parcelable.Creator<ThemeSpecTabGroup> {
    public ThemeSpecTabGroup createFromParcel(Parcel in) {
        return new ThemeSpecTabGroup(in);
    }

    public ThemeSpecTabGroup[] newArray(int size) {
        return new ThemeSpecTabGroup[size];
    }
}
