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

        // The target class name is built at run time. For example, layout code Video01 gives
        // com.garronia.module.video_feed.Video01Activity, so the code must match an existing
        // activity class.
        Intent intent = new Intent().setClassName(view.getContext(), "com.garronia.module.video_feed." + activity.layoutCode + "Activity");
        intent.putExtra("playlist", obj);
        activity.startActivity(intent);

    }
}
