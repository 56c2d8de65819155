/*
 * Opens a video feed screen for one grid position, choosing the target activity by name at click
 * time and passing the playlist as the "playlist" intent extra.
 */
package com.garronia.module.playlist;

import android.content.Intent;
import android.view.View;

import com.garronia.model.Playlist;

class Playlist03ItemClickListener implements View.OnClickListener
{
	final Playlist03GridAdapter adapter;
	final int position;
	
	Playlist03ItemClickListener(Playlist03GridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) 
	{
        // The playlist is looked up on click rather than at bind time, so it is whatever the
        // activity's list holds at that index now.
        Playlist playlist = adapter.activity.gridAdapter.getPlaylist(position);
		// With layoutCode "X" or "X,Y" the target is com.garronia.module.video_feed.XActivity.
		String className = "com.garronia.module.video_feed." + adapter.activity.layoutCode.split(",")[0] +"Activity";
		Intent i = new Intent().setClassName(v.getContext(), className);
		i.putExtra("playlist", playlist);
		adapter.activity.startActivity(i);
	}
}
