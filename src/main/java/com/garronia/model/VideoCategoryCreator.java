/*
 * Parcelable creator that rebuilds VideoCategory objects from a Parcel. The interface methods
 * delegate to public helpers that call VideoCategory's Parcel constructor and allocate typed
 * arrays.
 */
package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoCategoryCreator implements Parcelable.Creator<VideoCategory> {

    @Override
    public VideoCategory createFromParcel(Parcel source) {
        return parseVideoCategory(source);
    }

    @Override
    public VideoCategory[] newArray(int size) {
        return newVideoCategoryArray(size);
    }

    public VideoCategory parseVideoCategory(Parcel parcel) {
        return new VideoCategory(parcel);
    }

    public VideoCategory[] newVideoCategoryArray(int size) {
        return new VideoCategory[size];
    }
}
