/*
 * Parcelable.Creator for PointSetting: createFromParcel hands the Parcel to PointSetting's Parcel
 * constructor, and newArray makes an array of nulls of the given length.
 */
package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PointSettingCreator implements Parcelable.Creator<PointSetting> {
    @Override
    public PointSetting createFromParcel(Parcel source) {
        return new PointSetting(source);
    }

    @Override
    public PointSetting[] newArray(int size) {
        return new PointSetting[size];
    }
}
