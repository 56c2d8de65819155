/*
 * Handles a tap on one grid cell of VideoFeed02Activity. It opens either a single-video detail
 * screen or a paging screen that carries the full loaded list and the state needed to keep
 * loading.
 */
package com.garronia.module.video_feed;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.garronia.model.VideoFeed;
import com.garronia.module.video_feed.fragment.DetailPagingActivity;

import java.util.ArrayList;

class VideoFeed02ItemClickListener implements View.OnClickListener {

    final VideoFeed02Adapter adapter;
    final int position;

    VideoFeed02ItemClickListener(VideoFeed02Adapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
    	/*
         * open single detail, otherwise start paging activity
         */
        if (adapter.activity.videos.size() == 1 || adapter.activity.app.shopSettings.detailPaging == 0) {
            VideoFeed video = adapter.activity.adapter.getVideo(position);
            Intent intent = new Intent(adapter.activity, VideoFeedDetailActivity.class);
            intent.putExtra("video", video);
            adapter.activity.startActivity(intent);
        } else {
            Intent intent = new Intent(adapter.activity, DetailPagingActivity.class);
            // videos is only ever assigned an ArrayList in the activity, so this cast succeeds.
            intent.putParcelableArrayListExtra("videos", (ArrayList<? extends Parcelable>) adapter.activity.videos);
            intent.putExtra("current_index", position);
            // loaded_all_data is the inverse of hasMorePages. next_page_token and url_string are
            // passed so the paging screen can request further pages itself.
            intent.putExtra("loaded_all_data", !adapter.activity.hasMorePages);
            intent.putExtra("next_page_token", adapter.activity.nextPageToken);
            intent.putExtra("url_string", adapter.activity.requestUrl);
            adapter.activity.startActivity(intent);
        }
    }

}
