/*
 * Opens the video feed for a tapped grid cell. It looks up the playlist at the position captured
 * when the cell was bound and starts an activity named from the layout code.
 */
package com.garronia.module.playlist;

import android.content.Intent;
import android.view.View;

import com.garronia.model.Playlist;

class PlaylistGridClickListener implements View.OnClickListener {

    final Playlist02GridAdapter adapter;
    final int position;

    PlaylistGridClickListener(Playlist02GridAdapter _adapter, int _position) {
        adapter = _adapter;
        position = _position;
    }

    @Override
    public void onClick(View v) {
        // Goes through the activity's current gridAdapter rather than the stored adapter. Both
        // read activity.playlists at this position.
        Playlist obj = adapter.activity.gridAdapter.getPlaylist(position);

        // The class name is assembled at run time from the first code of the list. For example,
        // layout code "VideoFeed03,VideoFeedDetail" yields
        // com.garronia.module.video_feed.VideoFeed03Activity, which must exist.
        Intent intent = new Intent().setClassName(v.getContext(), "com.garronia.module.video_feed." + adapter.activity.layoutCode.split(",")[0] + "Activity");
        intent.putExtra("playlist", obj);
        adapter.activity.startActivity(intent);
    }
}
