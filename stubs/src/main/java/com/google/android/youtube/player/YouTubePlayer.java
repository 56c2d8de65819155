/*
 * Stand-in for the YouTube Android Player API YouTubePlayer (not served here): the player a
 * Provider hands to OnInitializedListener. The stand-in player plays nothing; it only keeps the
 * video id it was given.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void cueVideo(String videoId);

    /** Something that can show a player: YouTubePlayerView or a player fragment. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
