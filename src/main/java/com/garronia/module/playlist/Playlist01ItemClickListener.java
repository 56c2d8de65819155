/*
 * Opens the video feed for the tapped list row, passing the playlist at that position.
 */
package com.garronia.module.playlist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.model.Playlist;

class Playlist01ItemClickListener implements AdapterView.OnItemClickListener {

    final Playlist01Activity activity;

    Playlist01ItemClickListener(Playlist01Activity _activity) {
        activity = _activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Playlist obj = activity.playlists.get(position);

        // The target class name is built at run time from the first code of the list. For
        // example, layout code "VideoFeed02,VideoFeedDetail" gives
        // com.garronia.module.video_feed.VideoFeed02Activity, which must exist.
        Intent intent = new Intent().setClassName(view.getContext(), "com.garronia.module.video_feed." + activity.layoutCode.split(",")[0] + "Activity");
        intent.putExtra("playlist", obj);
        activity.startActivity(intent);

    }
}
