/*
 * Parcelable creator for YoutubeVideo. Both interface methods forward to public helpers that call
 * YoutubeVideo's Parcel constructor or allocate an array of the given size.
 */
package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class YoutubeVideoCreator implements Parcelable.Creator<YoutubeVideo> {

    @Override
    public YoutubeVideo createFromParcel(Parcel source) {
        return parseYoutubeVideo(source);
    }

    @Override
    public YoutubeVideo[] newArray(int size) {
        return newYoutubeVideoArray(size);
    }

    public YoutubeVideo parseYoutubeVideo(Parcel parcel) {
        return new YoutubeVideo(parcel);
    }

    public YoutubeVideo[] newYoutubeVideoArray(int size) {
        return new YoutubeVideo[size];
    }
}
