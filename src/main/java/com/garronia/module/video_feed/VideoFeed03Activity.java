/*
 * Same paging playlist screen as the other grid variants, but the staggered grid here uses two
 * columns and VideoFeed03Adapter. onCreate pulls the Playlist extra, builds the playlistItems URL
 * for 20 results per page and, unless splashShown is set, sets up views and requests page one. The
 * scroll listener and load callback reach into videos, nextPageToken, hasMorePages and loading, so
 * every page step goes through this activity's fields.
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

public class VideoFeed03Activity extends AbstractActivity {
    /*
 * common variables
 */
    protected String tag = VideoFeed03Activity.class.getSimpleName();

    /*
     * data members
     */
    private Playlist playlist;
    /**
     * Only VideoFeed03LoadCallback adds to this list. The adapter reads it for count and items, so
     * the two must change together through notifyDataSetChanged.
     */
    List<VideoFeed> videos = new ArrayList<>();
    String requestUrl;
    String nextPageToken;
    /**
     * loading blocks duplicate requests while one is in flight. hasMorePages stays false until a
     * response sets it.
     */
    boolean loading = false, hasMorePages;

    /*
     * view members
     */
    private StaggeredGridView gridView;
    VideoFeed03Adapter adapter;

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
        adapter = new VideoFeed03Adapter(this, this);
        gridView = (StaggeredGridView) findViewById(R.id.grid);
        // Two columns is the only layout difference from the three-column and one-column variants.
        gridView.setColumnCount(2);
        gridView.setAdapter(adapter);

        // init listeners
        gridView.setOnScrollListener(new VideoFeed03ScrollListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_multiple_column);

        // get playlist to show from intent
        Bundle extras = getIntent().getExtras();
        playlist = extras.getParcelable("playlist");
        // A null playlist ends the screen early. onResume checks for null because playlist is left
        // unset on this path.
        if (playlist == null) {
            finish();
            return;
        }

        // url building
        requestUrl = String.format("%s/playlistItems?part=snippet&playlistId=%s&key=%s&maxResults=20", getString(R.string.youtube_api_base), playlist.playlistId, app.youtubeApiKey);

        // further setups
        if (!splashShown) {
            initViews();

            // Loads page one right away. Later pages come only from the scroll listener once
            // hasMorePages is true.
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
     * The page token is appended only when it is non-null and non-empty. Otherwise the bare
     * requestUrl is sent again, which gives the first page.
     */
    @Override
    public void refresh(View view) {
        // set state as loading
        loading = true;

        // request page at nextPageToken if exist
        VideoFeed.loadFeed(this, nextPageToken != null && !nextPageToken.equals("") ? requestUrl + "&pageToken=" + nextPageToken : requestUrl, tag, new VideoFeed03LoadCallback(this));
    }

}
