/*
 * Parcelable creator that rebuilds Country from a Parcel and allocates Country arrays of the
 * requested size.
 */
package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CountryCreator implements Parcelable.Creator<Country> {
    public Country createFromParcel(Parcel parcel) {
        return new Country(parcel);
    }

    public Country[] newArray(int size) {
        return new Country[size];
    }
}
