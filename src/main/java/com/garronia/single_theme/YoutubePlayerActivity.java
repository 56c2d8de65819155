/*
 * Plays one YouTube video whose id arrives in the "videoID" extra. onCreate initializes the
 * YouTubePlayerView with the app's youtubeApiKey and passes this activity as the listener;
 * cueVideoIfNotRestored and getPlayer are the YouTubePlayerBaseActivity hooks that supply the
 * video and the player view.
 */
package com.garronia.single_theme;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;

public class YoutubePlayerActivity extends YouTubePlayerBaseActivity {
    private String videoId;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);
        // getExtras() is not null-checked, so the launching intent must carry extras.
        videoId = getIntent().getExtras().getString("videoID");
        MyApplication application = (MyApplication)getApplicationContext();
        YouTubePlayerView playerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        playerView.initialize(application.youtubeApiKey, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored){
        // Acts only when the player was not restored, so a restored player keeps its current
        // state.
        if(!wasRestored)
            player.cueVideo(videoId);
    }

    @Override
    protected YouTubePlayer.Provider getPlayer(){
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }
}
