/*
 * Recreates ThemeSpecTab objects from a Parcel through their Parcel constructor and allocates
 * typed arrays of the requested size.
 */
package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ThemeSpecTabCreator implements Parcelable.Creator<ThemeSpecTab> {
    public ThemeSpecTab createFromParcel(Parcel in) {
        return new ThemeSpecTab(in);
    }

    public ThemeSpecTab[] newArray(int size) {
        return new ThemeSpecTab[size];
    }
}
