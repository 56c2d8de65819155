/*
 * Shows one video passed in the "video" extra: its title, its thumbnail, and a description shown
 * either as HTML in a web view or as plain text, chosen by app.isLoadingFlag. onCreate must call
 * initViews before populateViews, because populateViews writes into the views that initViews
 * finds. initViews uses the same flag to decide which of the two description views is visible. A
 * click handler opens the player with the video's id.
 */
package com.garronia.module.video;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.ImageLoader;
import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.model.RadioOnline;
import com.garronia.model.YoutubeVideo;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.YoutubePlayerActivity;
import com.garronia.view.ContentWebView;
import co.common.util.android.ScreenUtils;

public class VideoDetailActivity extends AbstractActivity
{
    protected String TAG = VideoDetailActivity.class.getSimpleName();

    /**
     * Set only from the launch extras; if it stays null, populateViews draws nothing and onResume
     * tracks nothing.
     */
    private YoutubeVideo video;

    private NetworkImageView imageView;
    private TextView descriptionView;
    private ContentWebView webView;
    private ScrollView scrollView;

    private TextView nameView;

    private View container;

    @SuppressWarnings("deprecation")
    private void populateViews()
    {
        if (video != null)
        {
            // The scroll view is made visible here, and only once there is a video to show.
            scrollView.setVisibility(View.VISIBLE);

            nameView.setText(video.title);

            if (app.isLoadingFlag)
            {
            	WebSettings webSettings = webView.getSettings();

                DisplayMetrics metrics = getResources().getDisplayMetrics();
                Display display = getWindowManager().getDefaultDisplay();
                // The measured width is not used further
                int width = 0;
                
                // Display.getSize exists from API 13; older versions use the deprecated getWidth,
                // which is why the method suppresses deprecation warnings.
                if (android.os.Build.VERSION.SDK_INT >= 13)
                {
                    Point size = new Point();
                    display.getSize(size);
                    width = size.x;
                }
                else
                    width = display.getWidth();
                
                // The description goes unchanged into the body of a page whose font-face rules
                // name the bundled font files by relative URL.
                String html = "<html> <head> <style ='text/css'> @font-face { font-family: 'CustomFont'; font-weight: normal; font-style: normal; src: url('NotoSansThai-Regular.ttf' ); } @font-face { font-family: 'CustomFont'; font-weight: bold; font-style: normal; src: url('NotoSansThai-Bold.ttf' ); } body {background: white; margin: 0px; font-family: CustomFont; padding-top: 10px; line-height: 1.2em; font-size: 1.05em} a, a:hover, a:active { color: #1E90FF; text-decoration: underline;} </style></head><body>"
                        + video.description + "</body></html>";
                
                // The base URL points at the app's asset folder, so the relative font URLs in the
                // page resolve to the bundled files.
                webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
            }
            else
            	descriptionView.setText(video.description);

            // With no image, the image view is left as the layout set it.
            if (video.image != null)
            {
                ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
                imageView.setImageUrl(video.image.url, imageLoader);
            }
        }
    }

    @Override
    protected void initViews()
    {
        super.initViews();

        container = findViewById(R.id.viewContainer);
        webView = (ContentWebView)findViewById(R.id.webViewDetail);
        
        webView.setBackgroundColor(Color.TRANSPARENT);
        // setLayerType exists only from API 11, so older devices skip this call.
        if (android.os.Build.VERSION.SDK_INT >= 11)
            webView.setLayerType(View.LAYER_TYPE_NONE, null);

        // findViewById returns the same view already held in container, which is painted black
        // here.
        findViewById(R.id.viewContainer).setBackgroundColor(Color.BLACK);
        
        nameView = (TextView)findViewById(R.id.lblName);
        descriptionView = (TextView)findViewById(R.id.lblDescription);
        scrollView = (ScrollView)findViewById(R.id.scrollView);

        imageView = (NetworkImageView) findViewById(R.id.imgVideo);

        int screenWidth = ScreenUtils.getScreenWidth(this);
        ViewGroup.LayoutParams vlp = container.getLayoutParams();
        // The container height follows a 16:9 ratio of the screen width: 1.777778 approximates
        // 16/9, so a screen 1080 px wide gives 607 px after truncation to int.
        vlp.height = (int)((float)screenWidth / 1.777778f);
        container.setLayoutParams(vlp);

        nameView.setTextColor(app.titleColor);
        descriptionView.setTextColor(app.detailColor);

        // Only one description view is visible at a time, and it matches the branch that
        // populateViews takes with the same flag.
        if (app.isLoadingFlag)
        {
            webView.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.GONE);
        }
        else
        {
            webView.setVisibility(View.GONE);
            descriptionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);

        if (!splashShown)
        {
            initViews();
            setToolbarTitle(getString(R.string.video_detail));

            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey("video"))
            {
                video = bundle.getParcelable("video");

                if (video != null) {
                    // Only the image and title are copied into the tag item, and the tag is set
                    // only when a video was actually passed.
                    RadioOnline item = new RadioOnline();

                    item.image = video.image;
                    item.title = video.title;

                    webView.setTag(item);
                }

                populateViews();
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        if (video != null)
            trackScreen("Video Detail - " + video.title);
    }
    
    /**
     * Public with a single View parameter, the form Android requires for an onClick handler named
     * in a layout. It logs the title as an event and then opens the player with the video's id
     * under "videoID".
     */
    public void viewVideoAction(View view)
    {
        trackEvent("ui_action", "View Youtube Video", video.title);
        
        Intent intent = new Intent(this, YoutubePlayerActivity.class);
        intent.putExtra("videoID", video.videoId);
        startActivity(intent);
    }
}
