/*
 * Base class for activities that host a YouTube player. Subclasses supply the player through
 * getPlayer and pass this activity as its initialization listener. A failed initialization either
 * opens the library's recovery dialog with request code 1 or shows a toast, and returning from
 * that dialog initializes the player again.
 */
package com.garronia.single_theme;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.garronia.application.MyApplication;

public abstract class YouTubePlayerBaseActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    protected abstract YouTubePlayer.Provider getPlayer();

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider player, YouTubeInitializationResult errorReason) {
        // Recoverable errors open a dialog started with request code 1, which onActivityResult
        // matches below.
        if (errorReason.isUserRecoverableError()) {
            // If the error is retryable, then display the built in error action.
            errorReason.getErrorDialog(this, 1).show();
        } else {
            // Errors the user cannot fix are only reported in a long toast that includes the
            // reason.
            String errorMessage = String.format("There was an error initializing the YouTubePlayer (%1$s)", errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retry the initialization after returning from the recovery dialog
        if (requestCode == 1) {
            // resultCode is not checked, so initialization is retried however the recovery dialog
            // ended. The key comes from the application object, which must be a MyApplication for
            // the cast to succeed.
            MyApplication applicationContext = (MyApplication) getApplicationContext();
            getPlayer().initialize(applicationContext.youtubeApiKey, this);
        }
    }
}
