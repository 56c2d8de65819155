/*
 * Shows the title, description and large thumbnail of one video passed in the intent. It also
 * opens YoutubePlayerActivity for that video. initViews sizes the black container to a 16:9
 * height and styles the labels with configured colours. onCreate then loads the "video" extra and
 * fills the views, on a fresh start only. onResume and viewVideoAction record analytics using the
 * video's title.
 */
package com.garronia.module.video_feed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.model.VideoFeed;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.YoutubePlayerActivity;

public class VideoFeedDetailActivity extends AbstractActivity {

     /*
     * common variables
     */
    protected String tag = VideoFeedDetailActivity.class.getSimpleName();

    /*
     * data members
     */
    private VideoFeed video;

    /*
     * view members
     */
    private TextView nameLabel, descriptionLabel;
    private ScrollView scrollView;
    private NetworkImageView thumbnail;
    private View container;

    private void showVideo() {
        // With no video the scroll view is not made visible here, so the screen shows none of the
        // fields.
        if (video != null) {
            scrollView.setVisibility(View.VISIBLE);
            nameLabel.setText(video.title);
            descriptionLabel.setText(video.description);

            // The thumbnail is only set when one exists. Otherwise the image view keeps whatever
            // the layout gives it.
            if (video.thumbnail != null) {
                ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
                thumbnail.setImageUrl(video.thumbnail.largeUrl, imageLoader);
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // reference and styling
        container = findViewById(R.id.viewContainer);
        container.setBackgroundColor(Color.BLACK);
        // Width for the height calculation comes from co.common.util.android.ScreenUtils.getScreenWidth(this).
        int width = co.common.util.android.ScreenUtils.getScreenWidth(this);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        // roughly 16:9
        float ratio = 1.777778F;
        // Height is width divided by about 16/9 and truncated to an int. For example, a width of
        // 1080 gives 607.
        params.height = (int) (width / ratio);
        container.setLayoutParams(params);

        nameLabel = (TextView) findViewById(R.id.lblName);
        descriptionLabel = (TextView) findViewById(R.id.lblDescription);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        thumbnail = (NetworkImageView) findViewById(R.id.imgVideo);

        // init view elements
        nameLabel.setTextColor(app.titleColor);
        // Title and detail colours come from appConfig, so they follow the app's configured theme.
        descriptionLabel.setTextColor(app.detailColor);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_video_detail);

        if (!splashShown) {
            initViews();

            // setup appbar
            setToolbarTitle(getString(R.string.video_detail));

            // load video from intent
            Bundle extras = getIntent().getExtras();

            // A missing extras bundle or missing "video" key leaves video null. onResume then
            // skips tracking.
            if (extras != null) {
                if (extras.containsKey("video")) {
                    video = extras.getParcelable("video");
                    showVideo();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (video != null)
            trackScreen("Youtube Video Detail - " + video.title);
    }

    /**
     * Sends both the bare videoId and the full VideoFeed to the player activity, after logging a
     * "View Youtube Video" event.
     */
    public void viewVideoAction(View v) {
        trackEvent("ui_action", "View Youtube Video", video.title);

        Intent intent = new Intent(this, YoutubePlayerActivity.class);
        intent.putExtra("videoID", video.videoId);
        intent.putExtra("video", video);
        startActivity(intent);
    }

}
