/*
 * Shows the items of one YouTube playlist in a three-column staggered grid, with a larger
 * highlight cell first, and loads 20 items per request. onCreate reads the Playlist extra and
 * builds the base playlistItems URL. On a fresh start it wires the grid and asks for the first
 * page. VideoFeed02Adapter, VideoFeed02ScrollListener and VideoFeed02LoadCallback all read or
 * write the package-private fields videos, nextPageToken, hasMorePages and loading, so this
 * activity holds the list and paging state they share.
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

public class VideoFeed02Activity extends AbstractActivity {

    /*
     * common variables
     */
    protected String tag = VideoFeed02Activity.class.getSimpleName();

    /*
     * data members
     */
    private Playlist playlist;
    /**
     * Backing list for the adapter. The load callback appends each page here, so items stay in
     * request order and this class never clears them.
     */
    List<VideoFeed> videos = new ArrayList<>();
    String requestUrl;
    String nextPageToken;
    /**
     * refresh sets loading and only a successful callback clears it. hasMorePages starts false, so
     * scrolling cannot request a page until the first response says more exist.
     */
    boolean loading = false, hasMorePages;

    /*
     * view members
     */
    private StaggeredGridView gridView;
    VideoFeed02Adapter adapter;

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
        adapter = new VideoFeed02Adapter(this, this);
        gridView = (StaggeredGridView) findViewById(R.id.grid);
        gridView.setColumnCount(3);
        gridView.setAdapter(adapter);

        // init listeners
        gridView.setOnScrollListener(new VideoFeed02ScrollListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_multiple_column);

        // get playlist to show from intent
        Bundle extras = getIntent().getExtras();
        // Without a playlist the activity finishes before any URL is built or any view is set up.
        playlist = extras.getParcelable("playlist");
        if (playlist == null) {
            finish();
            return;
        }

        // url building
        requestUrl = String.format("%s/playlistItems?part=snippet&playlistId=%s&key=%s&maxResults=20", getString(R.string.youtube_api_base), playlist.playlistId, app.youtubeApiKey);

        // further setups
        if (!splashShown) {
            initViews();

            // The first page is requested directly here and not through the scroll listener,
            // because hasMorePages is still false at this point.
            refresh(null);

            setToolbarTitle(playlist.title);
        }
    }

    @Override
    public void onDestroy() {
        if (adapter != null)
            adapter.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (playlist != null)
            trackScreen("Youtube Playlist - " + playlist.title);
    }

    /**
     * Example: the first call has no token and requests requestUrl unchanged. If the callback then
     * stores token X, the next call requests requestUrl + "&pageToken=X". An empty token counts as
     * no token.
     */
    @Override
    public void refresh(View view) {
        // set state as loading
        loading = true;

        // request page at nextPageToken if exist
        VideoFeed.loadFeed(this, nextPageToken != null && !nextPageToken.equals("") ? requestUrl + "&pageToken=" + nextPageToken : requestUrl, tag, new VideoFeed02LoadCallback(this));
    }

}
