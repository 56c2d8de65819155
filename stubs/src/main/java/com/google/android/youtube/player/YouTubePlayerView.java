/*
 * Stand-in for the YouTube Android Player API YouTubePlayerView (not served here): a plain
 * FrameLayout that draws nothing. initialize() calls onInitializationSuccess on the main looper
 * with a player that keeps the cued video id (getVideoId, stand-in only, for tests).
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final StandInPlayer player = new StandInPlayer();
    private boolean initialized;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        if (developerKey == null || developerKey.isEmpty()) {
            throw new IllegalArgumentException("Developer key cannot be null or empty");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean wasRestored = initialized;
                initialized = true;
                listener.onInitializationSuccess(YouTubePlayerView.this, player, wasRestored);
            }
        });
    }

    /** Stand-in only: the video id last cued, or null. */
    public String getVideoId() {
        return player.videoId;
    }

    private static class StandInPlayer implements YouTubePlayer {
        String videoId;

        @Override
        public void cueVideo(String videoId) {
            this.videoId = videoId;
        }
    }
}
