/*
 * List-based variant of the playlist screen. A ListView shows the playlist items, 20 per request,
 * and the activity is its own scroll listener for paging. onCreate reads the Playlist extra,
 * builds the playlistItems URL and, on a fresh start, attaches VideoFeed06Adapter, this scroll
 * listener and VideoFeed06ClickListener before requesting page one. VideoFeed06LoadCallback
 * appends each page to videos and updates nextPageToken, hasMorePages and loading, which onScroll
 * reads to decide when to fetch again.
 */
package com.garronia.module.video_feed;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.app.R;
import com.garronia.model.Playlist;
import com.garronia.model.VideoFeed;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoFeed06Activity extends AbstractActivity implements AbsListView.OnScrollListener {

     /*
     * common variables
     */
    protected String tag = VideoFeed06Activity.class.getSimpleName();

    /*
     * data members
     */
    private Playlist playlist;
    /**
     * Shared with VideoFeed06Adapter and the load callback. It only grows, in page order.
     */
    List<VideoFeed> videos = new ArrayList<>();
    String requestUrl;
    String nextPageToken;
    /**
     * onScroll needs loading false and hasMorePages true before it asks for another page.
     */
    boolean loading = false, hasMorePages;

    /*
     * view members
     */
    private ListView listView;
    VideoFeed06Adapter adapter;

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
        listView = (ListView) findViewById(R.id.listView);
        adapter = new VideoFeed06Adapter(this, this);
        listView.setAdapter(adapter);

        // set listeners
        listView.setOnScrollListener(this);
        // Item taps go to a separate listener class. The activity itself handles only scrolling.
        listView.setOnItemClickListener(new VideoFeed06ClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_list_layout);

        // get playlist to show from intent
        Bundle extras = getIntent().getExtras();
        playlist = extras.getParcelable("playlist");
        // Without a playlist the activity finishes at once, and initViews and the first request
        // never run.
        if (playlist == null) {
            finish();
            return;
        }

        // url building
        requestUrl = String.format("%s/playlistItems?part=snippet&playlistId=%s&key=%s&maxResults=20", getString(R.string.youtube_api_base), playlist.playlistId, app.youtubeApiKey);

        // further setups
        if (!splashShown) {
            initViews();

            // Page one is requested here because onScroll cannot fire a request while hasMorePages
            // is false.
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

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: firstVisibleItem 15 and visibleItemCount 5 give lastInScreen 20. With 20 items
        // loaded this equals totalItemCount, so the next page is requested.
        int lastInScreen = firstVisibleItem + visibleItemCount;

        // create for pagination display
        if (lastInScreen != 0 && hasMorePages && lastInScreen == totalItemCount && !loading && !isLoading) {
            refresh(null);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Builds the paged URL the same way as the grid variants: the token is appended only when it
     * is non-empty.
     */
    @Override
    public void refresh(View view) {
        // set state as loading
        loading = true;

        // request page at nextPageToken if exist
        VideoFeed.loadFeed(this, nextPageToken != null && !nextPageToken.equals("") ? requestUrl + "&pageToken=" + nextPageToken : requestUrl, tag, new VideoFeed06LoadCallback(this));
    }

}
