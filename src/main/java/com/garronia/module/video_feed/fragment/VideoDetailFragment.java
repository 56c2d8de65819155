/*
 * Displays one video's title, description and thumbnail on a pager page, and starts playback when
 * the video area is tapped. onCreateView inflates the layout and takes the video from the
 * arguments that VideoPagerAdapter sets. It then binds and styles the views in
 * applyBackgroundPattern and fills them in populateViews; that order matters because populateViews
 * uses the views bound there. Taps go to VideoPlayClickListener, which reads the video field.
 */
package com.garronia.module.video_feed.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.fragment.BaseFragment;
import com.garronia.model.VideoFeed;

import co.common.util.android.ScreenUtils;

public class VideoDetailFragment extends BaseFragment {
    protected String TAG = VideoDetailFragment.class.getSimpleName();

    VideoFeed video;

    private View container;
    private TextView titleView;
    private TextView descriptionView;
    private NetworkImageView imageView;
    private ScrollView scrollView;

    private View.OnClickListener containerClickListener = new VideoPlayClickListener(this);

    /**
     * Does nothing while video is null, so the scroll view keeps its layout state; the thumbnail
     * is requested through the application's shared Volley image loader only when one exists.
     */
    private void populateViews() {
        if (video != null) {
            scrollView.setVisibility(View.VISIBLE);
            titleView.setText(video.title);
            descriptionView.setText(video.description);

            if (video.thumbnail != null) {
                ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
                imageView.setImageUrl(video.thumbnail.url, imageLoader);
            }
        }
    }

    @Override
    protected void applyBackgroundPattern() {
        super.applyBackgroundPattern();

        container = rootView.findViewById(R.id.viewContainer);
        container.setOnClickListener(containerClickListener);

        rootView.findViewById(R.id.viewContainer).setBackgroundColor(Color.BLACK);

        titleView = (TextView) rootView.findViewById(R.id.lblName);
        descriptionView = (TextView) rootView.findViewById(R.id.lblDescription);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        imageView = (NetworkImageView) rootView.findViewById(R.id.imgVideo);

        titleView.setTextColor(app.titleColor);
        descriptionView.setTextColor(app.detailColor);

        // Keep the video container at a 16:9 ratio of the screen width
        int score = ScreenUtils.getScreenWidth(getContext());
        ViewGroup.LayoutParams params = container.getLayoutParams();
        // Example: on a screen 1080 px wide, 1080 / 1.777778 is just under 607.5, and the int cast
        // truncates it to 607 px.
        params.height = (int) (score / 1.777778f);
        container.setLayoutParams(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("Detail01Fragment:DATA")) {
                // onCreateView runs after this and reassigns video from the arguments, so the
                // arguments value is the one that gets displayed.
                video = savedInstanceState.getParcelable("Detail01Fragment:DATA");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_video_detail, container, false);

        // The arguments are set by VideoPagerAdapter.getItem before the fragment is attached.
        video = getArguments().getParcelable("video");

        applyBackgroundPattern();
        populateViews();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads video.title, so video must be non-null by the time the fragment resumes.
        trackScreen("Youtube Video Detail - " + video.title);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back.
        outState.putParcelable("Detail01Fragment:DATA", video);
    }
}
