/*
 * Shows one live stream's cover image, name and description, and lets the user play the stream or
 * open its schedule image. onCreate reads the title and layout code from the intent, builds the
 * views in initViews and calls refresh, which asks LiveStream.load for the stream.
 * LiveStreamLoadCallback writes the result into the package-visible fields stream, coverImage,
 * nameValue, descValue and webView, then calls setLoadingState(false). Both button actions read
 * stream, so they rely on a load having finished first. The app.isLoadingFlag flag decides everywhere
 * whether the description goes into the web view as HTML or into descValue as plain text.
 */
package com.garronia.module.livestream;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.common.util.android.ScreenUtils;

import com.android.volley.toolbox.NetworkImageView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.LiveStream;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.ImageZoomActivity;
import com.garronia.view.ContentWebView;

public class LiveStream01Activity extends AbstractActivity {

    protected String logTag = LiveStream01Activity.class.getSimpleName();
    LiveStream stream;

    NetworkImageView coverImage;
    TextView nameValue;
    TextView descValue;
    ContentWebView webView;
    private TextView nameLabel;
    private TextView descLabel;
    private ProgressBar progressBar;

    /**
     * While loading, the name and both description views are hidden. Afterwards the name is shown,
     * along with exactly one of webView or descValue, chosen by app.isLoadingFlag. descLabel stays
     * GONE in both states.
     */
    void setLoadingState(boolean isLoading) {
        if (isLoading) {
            nameLabel.setVisibility(View.INVISIBLE);
            nameValue.setVisibility(View.INVISIBLE);
            descLabel.setVisibility(View.GONE);
            descValue.setVisibility(View.INVISIBLE);
            webView.setVisibility(View.GONE);

        } else {
            nameLabel.setVisibility(View.VISIBLE);
            nameValue.setVisibility(View.VISIBLE);
            descLabel.setVisibility(View.GONE);

            // This must match the branch in LiveStreamLoadCallback that fills either the web view
            // or descValue. Otherwise the filled view would stay hidden and the visible one would
            // be empty.
            if (app.isLoadingFlag) {
                descValue.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            } else {
                descValue.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        }
    }

    private void loadLiveStream() {
       // The callback holds this activity and writes the loaded stream straight back into its
       // fields. logTag is passed along with the request.
       LiveStream.load(this, logTag, new LiveStreamLoadCallback(this));
    }

    @Override
    @SuppressLint("NewApi")
    protected void initViews() {
        super.initViews();
        // networkFailedLayout and layoutName are inherited fields; onCreate reads layoutName from
        // the intent before this method runs.
        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);
        setToolbarTitle(layoutName);
        webView = (ContentWebView) findViewById(R.id.webViewDetail);
        webView.setBackgroundColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // setLayerType only exists from API 11, which explains both the version check and the
            // NewApi suppression.
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        coverImage = (NetworkImageView) findViewById(R.id.imageCover);
        nameLabel = (TextView) findViewById(R.id.lblNameLabel);
        nameValue = (TextView) findViewById(R.id.lblNameValue);
        descLabel = (TextView) findViewById(R.id.lblDescLabel);
        descValue = (TextView) findViewById(R.id.lblDescValue);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        nameLabel.setTextColor(app.titleColor);
        nameValue.setTextColor(app.detailColor);
        descLabel.setTextColor(app.titleColor);
        descValue.setTextColor(app.detailColor);

        // One bold asset font is shared by the labels and both buttons. createFromAsset throws at
        // runtime if the asset file is missing.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "NotoSansThai-Bold.ttf");

        nameLabel.setTypeface(typeface);
        nameValue.setTypeface(typeface);
        descLabel.setTypeface(typeface);
        descValue.setTypeface(typeface);
        Button playButton = (Button) findViewById(R.id.btnPlay);
        playButton.setTypeface(typeface);
        Button scheduleButton = (Button) findViewById(R.id.btnSchedule);
        scheduleButton.setTypeface(typeface);

        // setLoadingState(true) hides both description views. The branch below then makes one of
        // them visible again, so while loading the name is hidden but the chosen description view
        // already takes its space.
        setLoadingState(true);
        if (app.isLoadingFlag) {
            webView.setVisibility(View.VISIBLE);
            descValue.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            descValue.setVisibility(View.VISIBLE);
        }

        // adjust image width/height ration
        View imageLayout = findViewById(R.id.viewImageLayout);
        final float psd = getResources().getDimension(R.dimen.margin_gap);
        int width = ScreenUtils.getScreenWidth(this);

        ViewGroup.LayoutParams params = imageLayout.getLayoutParams();
        // The height makes a 3:2 box inside the screen width minus margin_gap on each side. For
        // example, a 1080 px screen with a 16 px gap gives (1080 - 32) / 1.5 = 698.67, cast down
        // to 698 px.
        params.height = (int) ((width - (psd * 2)) / 1.5F);
        imageLayout.setLayoutParams(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livestream);

        // getExtras() must not be null, so the launching intent has to carry layout_code and
        // layout_name.
        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");

        // When splashShown is true, no views are built and no load starts from here.
        if (!splashShown) {
            initViews();
            refresh(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen is reported on every resume as "Menu - " plus the title from the intent.
        trackScreen("Menu - " + layoutName);
    }


    public void openScheduleAction(View v) {
        if (stream == null) return;
        // With no schedule image, a message is shown instead of opening the zoom screen. Otherwise
        // the image URL goes to ImageZoomActivity under the image_url extra.
        if (stream.scheduleImage != null) {
            trackEvent("ui_action", "Open Schedule Livestream", stream.name);
            Intent imageClicked = new Intent(this, ImageZoomActivity.class);
            if (stream.scheduleImage != null) {
                imageClicked.putExtra("image_url", stream.scheduleImage.url);
            }
            startActivity(imageClicked);

        } else {
            showMessage(getString(R.string.schedule_image_not_found));
        }
    }

    public void openStreamAction(View v) {
        if (stream == null) return;
        try {

            trackEvent("ui_action", "Play Livestream", stream.name);
            // A non-empty preferredStreamUrl wins. A null or empty one falls back to streamUrl.
            // Either URL is opened with ACTION_VIEW, so any installed app that handles the URI can
            // play it.
            if (stream.preferredStreamUrl == null || stream.preferredStreamUrl.equals("")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stream.streamUrl));
                startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stream.preferredStreamUrl));
                startActivity(intent);
            }

        } catch (ActivityNotFoundException e) {
            // If no app handles the URI, startActivity throws ActivityNotFoundException. The alert
            // shown then uses LiveStreamInstallClickListener for its button.
            showYesNoDialog(getString(R.string.livestream_not_support), getString(R.string.livestream_app),
                                                                      new LiveStreamInstallClickListener(this));
        }
    }

    @Override
    public void refresh(View button) {

        // Refresh only reissues the load. It does not put the views back into the loading state.
        loadLiveStream();
    }
}
