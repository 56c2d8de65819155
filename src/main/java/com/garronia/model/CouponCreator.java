/*
 * Parcelable creator that rebuilds Coupon through its Parcel constructor and sizes Coupon arrays.
 */
package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CouponCreator implements Parcelable.Creator<Coupon> {
    public Coupon createFromParcel(Parcel parcel) {
        return new Coupon(parcel);
    }

    public Coupon[] newArray(int size) {
        return new Coupon[size];
    }
}
