/*
 * Caches a grid cell's thumbnail, progress bar and title views, so Playlist02GridAdapter avoids
 * repeated findViewById calls on recycled views.
 */
package com.garronia.module.playlist;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class PlaylistGridViewHolder {

    final Playlist02GridAdapter gridAdapter;

    NetworkImageView thumbnail;

    ProgressBar progressBar;

    TextView titleLabel;

    PlaylistGridViewHolder(Playlist02GridAdapter _gridAdapter) {
        gridAdapter = _gridAdapter;
    }
}
