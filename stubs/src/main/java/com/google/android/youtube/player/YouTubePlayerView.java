/*
 * Stand-in for the YouTube Android Player API YouTubePlayerView (not served here): a plain
 * FrameLayout that draws nothing. initialize() calls onInitializationSuccess on the main looper
 * with a player that keeps the cued/loaded video id (getVideoId, stand-in only, for tests).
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

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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

    /** Stand-in only: the video id last cued or loaded, or null. */
    public String getVideoId() {
        return player.videoId;
    }

    /** Stand-in only: whether the player was asked to play (loadVideo or play). */
    public boolean isPlaying() {
        return player.playing;
    }

    private static class StandInPlayer implements YouTubePlayer {
        String videoId;
        boolean playing;

        @Override
        public void cueVideo(String videoId) {
            cueVideo(videoId, 0);
        }

        @Override
        public void cueVideo(String videoId, int timeMillis) {
            this.videoId = videoId;
            playing = false;
        }

        @Override
        public void loadVideo(String videoId) {
            loadVideo(videoId, 0);
        }

        @Override
        public void loadVideo(String videoId, int timeMillis) {
            this.videoId = videoId;
            playing = true;
        }

        @Override
        public void play() {
            playing = videoId != null;
        }

        @Override
        public void pause() {
            playing = false;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
        }

        @Override
        public void release() {
            playing = false;
        }
    }
}
