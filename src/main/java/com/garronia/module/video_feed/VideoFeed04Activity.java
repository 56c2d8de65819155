/*
 * Single-column variant of the playlist grid: one item per row in a staggered grid, fed 20
 * playlist items per request. onCreate takes the Playlist from the intent, builds the
 * playlistItems request and, on a non-restored start, sets up views and requests page one.
 * VideoFeed04ScrollListener asks for more when the last row comes into view.
 * VideoFeed04LoadCallback appends results and updates the token and flags held in this activity's
 * package-private fields.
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

public class VideoFeed04Activity extends AbstractActivity {

     /*
     * common variables
     */
    protected String tag = VideoFeed04Activity.class.getSimpleName();

    /*
     * data members
     */
    private Playlist playlist;
    /**
     * Shared with VideoFeed04Adapter and the load callback. The callback only appends to it, in
     * page order.
     */
    List<VideoFeed> videos = new ArrayList<>();
    String requestUrl;
    String nextPageToken;
    /**
     * The scroll listener requests the next page only while loading is false and hasMorePages is
     * true.
     */
    boolean loading = false, hasMorePages;

    /*
     * view members
     */
    private StaggeredGridView gridView;
    VideoFeed04Adapter adapter;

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
        adapter = new VideoFeed04Adapter(this, this);
        gridView = (StaggeredGridView) findViewById(R.id.grid);
        // One column, so every item takes a full row.
        gridView.setColumnCount(1);
        gridView.setAdapter(adapter);

        // init listeners
        gridView.setOnScrollListener(new VideoFeed04ScrollListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_multiple_column);

        // get playlist to show from intent
        Bundle extras = getIntent().getExtras();
        playlist = extras.getParcelable("playlist");
        // Missing playlist: finish and return before initViews, so adapter stays null, which
        // onDestroy checks for.
        if (playlist == null) {
            finish();
            return;
        }

        // url building
        requestUrl = String.format("%s/playlistItems?part=snippet&playlistId=%s&key=%s&maxResults=20", getString(R.string.youtube_api_base), playlist.playlistId, app.youtubeApiKey);

        // further setups
        if (!splashShown) {
            initViews();

            // Requests the first page. The toolbar title is set after this call.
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
     * Each call sets loading before sending the request. A second scroll event that arrives before
     * the response is then ignored by the listener.
     */
    @Override
    public void refresh(View view) {
        // set state as loading
        loading = true;

        // request page at nextPageToken if exist
        VideoFeed.loadFeed(this, nextPageToken != null && !nextPageToken.equals("") ? requestUrl + "&pageToken=" + nextPageToken : requestUrl, tag, new VideoFeed04LoadCallback(this));
    }

}
