/*
 * Handles a tap on the detail header. It logs a "ui_action" analytics event carrying the video
 * title, then starts YoutubePlayerActivity with the video's id as the "videoID" extra. It reads
 * fragment.video at tap time, so it always acts on the fragment's current video.
 */
package com.garronia.module.video.fragment;

import android.content.Intent;
import android.view.View;

import com.garronia.single_theme.YoutubePlayerActivity;

class VideoDetailClickListener implements View.OnClickListener {
    final VideoDetailFragment fragment;

    VideoDetailClickListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        this.fragment.trackEvent("ui_action", "View Youtube Video", fragment.video.title);

        Intent intent = new Intent(fragment.getActivity(), YoutubePlayerActivity.class);
        intent.putExtra("videoID", fragment.video.videoId);
        fragment.startActivity(intent);

    }
}
