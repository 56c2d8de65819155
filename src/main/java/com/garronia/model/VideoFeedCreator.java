/*
 * Parcelable creator for VideoFeed. createFromParcel and newArray forward to public helpers that
 * invoke VideoFeed's Parcel constructor and allocate an array of the requested size.
 */
package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoFeedCreator implements Parcelable.Creator<VideoFeed> {

    @Override
    public VideoFeed createFromParcel(Parcel source) {
        return parseVideoFeed(source);
    }

    @Override
    public VideoFeed[] newArray(int size) {
        return newVideoFeedArray(size);
    }

    public VideoFeed parseVideoFeed(Parcel parcel) {
        return new VideoFeed(parcel);
    }

    public VideoFeed[] newVideoFeedArray(int size) {
        return new VideoFeed[size];
    }
}
