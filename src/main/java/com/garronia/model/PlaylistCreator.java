/*
 * Parcelable.Creator for Playlist. createFromParcel and newArray pass through to createPlaylist
 * and newPlaylistArray, which build a Playlist from a Parcel or an empty array of the given size.
 */
package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PlaylistCreator implements Parcelable.Creator<Playlist> {
    public Playlist createPlaylist(Parcel parcel) {
        return new Playlist(parcel);
    }

    public Playlist[] newPlaylistArray(int size) {
        return new Playlist[size];
    }

    @Override
    public Playlist createFromParcel(Parcel parcel) {
        return createPlaylist(parcel);
    }

    @Override
    public Playlist[] newArray(int size) {
        return newPlaylistArray(size);
    }
}
