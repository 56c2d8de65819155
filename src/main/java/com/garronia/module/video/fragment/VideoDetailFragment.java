/*
 * Shows one video's title, thumbnail and description under a 16:9 header that starts playback when
 * tapped. onCreateView inflates the layout and takes the video from the "video" argument.
 * applyBackgroundPattern then looks up and styles the views, and bindData fills them; bindData
 * uses the view fields, so it must run second. The app-wide isLoadingFlag flag decides whether the
 * description is rendered as HTML in a web view or as plain text. The video is saved under
 * "Detail01Fragment:DATA" and read back in onCreate.
 */
package com.garronia.module.video.fragment;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ScrollView;
import android.widget.TextView;

import co.common.util.android.ScreenUtils;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.fragment.BaseFragment;
import com.garronia.model.YoutubeVideo;
import com.garronia.view.ContentWebView;

public class VideoDetailFragment extends BaseFragment {

    protected String tag2 = VideoDetailFragment.class.getSimpleName();
    YoutubeVideo video;

    private ScrollView scrollView;
    private View container;
    private TextView titleView;
    private TextView descriptionView;
    private NetworkImageView thumbnailView;
    private ContentWebView webView;

    @Override
    protected void applyBackgroundPattern() {

        super.applyBackgroundPattern();

        container = rootView.findViewById(R.id.viewContainer);
        // The listener goes on the header container, so a tap anywhere in the video area opens the
        // player.
        container.setOnClickListener(clickListener);
        webView = (ContentWebView) rootView.findViewById(R.id.webViewDetail);
        webView.setBackgroundColor(Color.TRANSPARENT);

        if (Build.VERSION.SDK_INT >= 11) {
            // Guarded because setLayerType only exists from API level 11.
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        rootView.findViewById(R.id.viewContainer).setBackgroundColor(Color.BLACK);

        titleView = (TextView) rootView.findViewById(R.id.lblName);
        descriptionView = (TextView) rootView.findViewById(R.id.lblDescription);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        thumbnailView = (NetworkImageView) rootView.findViewById(R.id.imgVideo);

        // Header height is derived from the screen width at 16:9. For example, 1080 px wide gives
        // 1080 / 1.777778, which truncates to 607.
        int w = ScreenUtils.getScreenWidth(getActivity());
        // 16:9 video area
        int h = (int) (w / 1.777778f);

        ViewGroup.LayoutParams videoParams = container.getLayoutParams();
        videoParams.height = h;
        container.setLayoutParams(videoParams);

        titleView.setTextColor(app.titleColor);
        descriptionView.setTextColor(app.detailColor);

        // bindData tests the same flag, so the view made visible here is the one that bindData
        // fills.
        if(app.isLoadingFlag) {
            webView.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.GONE);
        }else {
            webView.setVisibility(View.GONE);
            descriptionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when video is null, which leaves every view as the layout defined it.
     */
    private void bindData() {

        if (this.video != null) {

            scrollView.setVisibility(View.VISIBLE);
            titleView.setText(this.video.title);

            if(app.isLoadingFlag) {
                WebSettings webSettings = webView.getSettings();
                DisplayMetrics dm = getResources().getDisplayMetrics();

                Display display = getActivity().getWindowManager().getDefaultDisplay();
                int width = 0;
                if (Build.VERSION.SDK_INT >= 13) {
                    Point size = new Point();
                    display.getSize(size);
                    width = size.x;
                } else {
                    width = display.getWidth();
                }

                // The font faces use relative file names, which resolve against the asset base URL
                // passed to loadDataWithBaseURL below.
                String customFontStyle = "<html> <head> <style ='text/css'> @font-face { font-family: 'CustomFont'; font-weight: normal; font-style: normal; src: url('NotoSansThai-Regular.ttf' ); } @font-face { font-family: 'CustomFont'; font-weight: bold; font-style: normal; src: url('NotoSansThai-Bold.ttf' ); } body {background: white; margin: 0px; font-family: CustomFont; padding-top: 10px; line-height: 1.2em; font-size: 1.05em} a, a:hover, a:active { color: #1E90FF; text-decoration: underline;} </style></head><body>";

                // The description is inserted unescaped, so any markup it contains is rendered as
                // HTML.
                customFontStyle += this.video.description + "</body></html>";

                webView.loadDataWithBaseURL("file:///android_asset/", customFontStyle, "text/html", "utf-8", null);
            }else {
                this.descriptionView.setText(this.video.description);
            }

            // With no thumbnail, the image view keeps whatever its layout gives it.
            if (this.video.thumbnail != null) {
                ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
                this.thumbnailView.setImageUrl(this.video.thumbnail.url, imageLoader);
            }
        }
    }

    /**
     * One listener per fragment. It reads video when tapped, not when created.
     */
    private View.OnClickListener clickListener = new VideoDetailClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreateView later reassigns video from the arguments, so the argument value replaces
        // this restored one.
        if(savedInstanceState != null) {
            if (savedInstanceState.containsKey("Detail01Fragment:DATA")) {
                this.video = savedInstanceState.getParcelable("Detail01Fragment:DATA");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_video_detail, container, false);
        this.video = (YoutubeVideo) getArguments().getParcelable("video");

        applyBackgroundPattern();
        bindData();

        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();

        // Dereferences video, so a video must have been set before the fragment resumes.
        trackScreen("Video Detail - " + video.title);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate checks for.
        outState.putParcelable("Detail01Fragment:DATA", video);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
