/*
 * Two-column playlist grid paired with VideoFeed05Adapter, VideoFeed05ScrollListener and
 * VideoFeed05LoadCallback. The intent's Playlist supplies the id for a playlistItems request of 20
 * results. A fresh start sets up the grid and fetches page one. Later pages are added on scroll.
 * The listener and callback change this activity's videos, nextPageToken, hasMorePages and loading
 * directly, so these fields carry all paging state between requests.
 */
package com.garronia.module.video_feed;

import android.os.Bundle;
import android.support.v4.widget.StaggeredGridView;
import android.view.View;
import android.widget.LinearLayout;

import com.garronia.app.R;
import com.garronia.model.Playlist;
import com.garronia.model.VideoFeed;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoFeed05Activity extends AbstractActivity {
    /*
 * common variables
 */
    protected String tag = VideoFeed05Activity.class.getSimpleName();

    /*
     * data members
     */
    private Playlist playlist;
    /**
     * Appended to page by page by the load callback and read by the adapter by position.
     */
    List<VideoFeed> videos = new ArrayList<>();
    String requestUrl;
    String nextPageToken;
    /**
     * loading is true from each refresh until a successful response. hasMorePages mirrors the last
     * response.
     */
    boolean loading = false, hasMorePages;

    /*
     * view members
     */
    private StaggeredGridView gridView;
    VideoFeed05Adapter adapter;

    public void back(View v) {
        finish();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // init data members
        if (videos == null)
            videos = new ArrayList<>();

        // init view members
        loadingLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);
        adapter = new VideoFeed05Adapter(this, this);
        gridView = (StaggeredGridView) findViewById(R.id.grid);
        // Two columns, as in the 03 variant.
        gridView.setColumnCount(2);
        gridView.setAdapter(adapter);

        // init listeners
        gridView.setOnScrollListener(new VideoFeed05ScrollListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_multiple_column);

        // get playlist to show from intent
        Bundle extras = getIntent().getExtras();
        playlist = extras.getParcelable("playlist");
        // Ends the activity when no playlist was passed. Nothing after this runs, including
        // initViews.
        if (playlist == null) {
            finish();
            return;
        }

        // url building
        requestUrl = String.format("%s/playlistItems?part=snippet&playlistId=%s&key=%s&maxResults=20", getString(R.string.youtube_api_base), playlist.playlistId, app.youtubeApiKey);

        // further setups
        if (!splashShown) {
            initViews();

            // First request. hasMorePages is false until it answers, so this is the only way page
            // one is loaded.
            refresh(null);

            setToolbarTitle(playlist.title);
        }
    }

    @Override
    public void onDestroy() {
        if (adapter != null)
            adapter.onRefresh();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (playlist != null)
            trackScreen("Youtube Playlist - " + playlist.title);
    }

    /**
     * With nextPageToken "" or null the base URL is requested. Otherwise "&pageToken=" plus the
     * token is appended.
     */
    @Override
    public void refresh(View view) {
        // set state as loading
        loading = true;

        // request page at nextPageToken if exist
        VideoFeed.loadFeed(this, nextPageToken != null && !nextPageToken.equals("") ? requestUrl + "&pageToken=" + nextPageToken : requestUrl, tag, new VideoFeed05LoadCallback(this));
    }

}
