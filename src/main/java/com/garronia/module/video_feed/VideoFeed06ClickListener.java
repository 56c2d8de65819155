/*
 * Handles item clicks on VideoFeed06Activity's list, using the position the list reports instead
 * of one captured at bind time. With more than one video and a non-zero shopSettings.detailPaging, it
 * sends the full list, the position and the paging state to DetailPagingActivity. Otherwise it
 * opens VideoFeedDetailActivity with only the clicked video, read directly from activity.videos.
 */
package com.garronia.module.video_feed;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.model.VideoFeed;
import com.garronia.module.video_feed.fragment.DetailPagingActivity;

import java.util.ArrayList;

class VideoFeed06ClickListener implements AdapterView.OnItemClickListener{

	final VideoFeed06Activity activity;
	VideoFeed06ClickListener(VideoFeed06Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Paged detail view for several videos when the setting allows it, else a single detail view
		if (activity.videos.size() != 1
				&& activity.app.shopSettings.detailPaging != 0) {
			Intent intent = new Intent(activity,
					DetailPagingActivity.class);
			intent.putParcelableArrayListExtra("videos",
					(ArrayList<? extends Parcelable>) activity.videos);
			intent.putExtra("current_index", position);
			intent.putExtra("loaded_all_data", !activity.hasMorePages);
			intent.putExtra("next_page_token", activity.nextPageToken);
			intent.putExtra("url_string", activity.requestUrl);
			activity.startActivity(intent);
		} else {
			VideoFeed video = activity.videos.get(position);
			Intent intent = new Intent(activity,
					VideoFeedDetailActivity.class);
			intent.putExtra("video", video);
			activity.startActivity(intent);
		}
	}

}
