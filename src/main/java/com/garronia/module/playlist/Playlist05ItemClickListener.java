/*
 * Handles row taps in Playlist05Activity's list. It reads the playlist at the tapped position and
 * starts the video feed activity named after layoutCode, passing the playlist as the "playlist"
 * extra.
 */
package com.garronia.module.playlist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.model.Playlist;

class Playlist05ItemClickListener implements AdapterView.OnItemClickListener
{
	final Playlist05Activity activity;
	
	Playlist05ItemClickListener(Playlist05Activity printActivity) {
		this.activity = printActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		// The position comes from the AdapterView, so it indexes activity.playlists correctly only
		// while that list holds the items the adapter shows.
		Playlist playlist = activity.playlists.get(position);
		
		// With layoutCode "X" or "X,Y" the target is com.garronia.module.video_feed.XActivity.
		String className = "com.garronia.module.video_feed." + activity.layoutCode.split(",")[0] + "Activity";
		Intent i = new Intent().setClassName(v.getContext(), className);
		i.putExtra("playlist", playlist);
		activity.startActivity(i);
  }
}
