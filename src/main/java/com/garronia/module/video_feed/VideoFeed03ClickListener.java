/*
 * Handles a tap on one VideoFeed03Adapter cell by opening a detail screen for the position
 * captured when that cell was bound. With more than one video and a non-zero
 * shopSettings.detailPaging, it hands the whole loaded list and the paging state to
 * DetailPagingActivity. Otherwise it sends only the tapped video to VideoFeedDetailActivity, so a
 * one-item list always takes the single path.
 */
package com.garronia.module.video_feed;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.garronia.model.VideoFeed;
import com.garronia.module.video_feed.fragment.DetailPagingActivity;

import java.util.ArrayList;

class VideoFeed03ClickListener implements View.OnClickListener{

	final VideoFeed03Adapter adapter;
	final int position;
	
	VideoFeed03ClickListener(VideoFeed03Adapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Paged detail view for several videos when the setting allows it, else a single detail view
		if (adapter.activity.videos.size() != 1
				&& adapter.activity.app.shopSettings.detailPaging != 0) {
			Intent intent = new Intent(adapter.activity,
					DetailPagingActivity.class);
			intent.putParcelableArrayListExtra("videos",
					(ArrayList<? extends Parcelable>) adapter.activity.videos);
			intent.putExtra("current_index", position);
			intent.putExtra("loaded_all_data", !adapter.activity.hasMorePages);
			intent.putExtra("next_page_token", adapter.activity.nextPageToken);
			intent.putExtra("url_string", adapter.activity.requestUrl);
			adapter.activity.startActivity(intent);
		} else {
			VideoFeed video = adapter.activity.adapter.getFeed(position);
			Intent intent = new Intent(adapter.activity,
					VideoFeedDetailActivity.class);
			intent.putExtra("video", video);
			adapter.activity.startActivity(intent);
		}
	}

}
