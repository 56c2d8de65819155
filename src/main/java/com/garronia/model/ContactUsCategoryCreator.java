/*
 * Parcelable creator that rebuilds ContactUsCategory objects through their Parcel constructor and
 * allocates typed arrays for Parcel array reads.
 */
package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ContactUsCategoryCreator implements Parcelable.Creator<ContactUsCategory> {
    public ContactUsCategory createFromParcel(Parcel parcel) {
        return new ContactUsCategory(parcel);
    }

    public ContactUsCategory[] newArray(int size) {
        return new ContactUsCategory[size];
    }
}
