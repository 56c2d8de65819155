/*
 * Rebuilds UserPointHistory objects from a Parcel. createFromParcel calls the UserPointHistory
 * Parcel constructor, and newArray returns a UserPointHistory array of the given size, so
 * newArray(4) gives four null slots of the right element type.
 */
package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserPointHistoryCreator implements Parcelable.Creator {
    public UserPointHistory createUserPointHistory(Parcel parcel) {
        return new UserPointHistory(parcel);
    }

    public UserPointHistory[] newUserPointHistoryArray(int size) {
        return new UserPointHistory[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createUserPointHistory(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newUserPointHistoryArray(size);
    }
}
