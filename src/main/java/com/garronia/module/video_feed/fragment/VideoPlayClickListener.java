/*
 * Handles a tap on a detail page's video area. It logs an analytics event with the video's title
 * and opens YoutubePlayerActivity with the video id in the "videoID" extra, so the fragment's
 * video must be set.
 */
package com.garronia.module.video_feed.fragment;

import android.content.Intent;
import android.view.View;

import com.garronia.single_theme.YoutubePlayerActivity;

class VideoPlayClickListener implements View.OnClickListener{
    final VideoDetailFragment fragment;

    VideoPlayClickListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.trackEvent("ui_action", "View Youtube Video", fragment.video.title);

        Intent intent = new Intent(fragment.getActivity(), YoutubePlayerActivity.class);
        intent.putExtra("videoID", fragment.video.videoId);
        fragment.startActivity(intent);
    }
}
