/*
 * Opens a detail screen when a VideoFeed05Adapter cell is tapped, using the position captured when
 * the cell was bound. With more than one video and a non-zero shopSettings.detailPaging,
 * DetailPagingActivity receives the whole loaded list, the index and the paging state. Otherwise
 * VideoFeedDetailActivity receives only the tapped video, which is always the case for a
 * single-item list.
 */
package com.garronia.module.video_feed;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.garronia.model.VideoFeed;
import com.garronia.module.video_feed.fragment.DetailPagingActivity;

import java.util.ArrayList;

class VideoFeed05ClickListener implements View.OnClickListener{

	final VideoFeed05Adapter adapter;
	final int position;
	
	VideoFeed05ClickListener(VideoFeed05Adapter adapter, int position) {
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
