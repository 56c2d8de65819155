/*
 * Rebuilds UserAddress objects from a Parcel for Android's Parcelable machinery. The untyped
 * createFromParcel and newArray delegate to typed helpers, which call UserAddress's Parcel
 * constructor and allocate a UserAddress array of the requested size.
 */
package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserAddressCreator implements Parcelable.Creator {
    public UserAddress createUserAddress(Parcel parcel) {
        return new UserAddress(parcel);
    }

    public UserAddress[] newUserAddressArray(int size) {
        return new UserAddress[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createUserAddress(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newUserAddressArray(size);
    }
}
