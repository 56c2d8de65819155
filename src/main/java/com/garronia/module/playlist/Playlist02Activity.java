/*
 * Shows a channel's YouTube playlists in a three-column staggered grid that requests more pages as
 * the last cells come into view. The playlists list is owned here and read directly by
 * Playlist02GridAdapter. Playlist02PlaylistsListener appends each page to it and notifies the
 * adapter. refresh resolves the account through Playlist02ChannelListener when needed and then
 * asks loadNextPage for the page after nextPageToken. Playlist02ScrollListener calls refresh again
 * once the end of the grid is visible.
 */
package com.garronia.module.playlist;

import android.os.Bundle;
import android.support.v4.widget.StaggeredGridView;
import android.view.View;
import android.widget.LinearLayout;

import com.garronia.app.R;
import com.garronia.model.Playlist;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Playlist02Activity extends AbstractActivity {

    protected String logTag = Playlist02Activity.class.getSimpleName();

    private StaggeredGridView gridView;

    /**
     * Read by index by Playlist02GridAdapter and PlaylistGridClickListener, and appended to by
     * Playlist02PlaylistsListener.
     */
    List<Playlist> playlists;

    Playlist02GridAdapter gridAdapter;

    String accountName;
    private String baseUrl = "";
    String nextPageToken;
    boolean hasMorePages;
    boolean loadingPage = false;

    public Playlist02Activity() {
        // Created in the constructor so the list exists before the adapter or any page result
        // touches it.
        playlists = new ArrayList<>();
    }

    /*** Initialization ***/

    @Override
    protected void initViews() {
        super.initViews();

        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);

        gridAdapter = new Playlist02GridAdapter(this, this);
        gridView = (StaggeredGridView) findViewById(R.id.grid);
        // Playlist02GridAdapter picks cell padding by position modulo 3, so this column count and
        // that arithmetic go together.
        gridView.setColumnCount(3);
        gridView.setAdapter(gridAdapter);

        // The grid takes a separate listener object for scrolling; it reads this activity's paging
        // fields directly.
        gridView.setOnScrollListener(new Playlist02ScrollListener(this));

        setToolbarTitle(layoutName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_column);

        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");

        // With splashShown set, only the layout code and name are read. The grid is not built and
        // nothing loads.
        if (splashShown)
            return;

        // Invalid JSON or a missing account key leaves accountName null, and refresh then does
        // nothing.
        try {
            JSONObject layout_param = new JSONObject(getIntent().getExtras().getString("layout_param"));
            accountName = layout_param.getString("account");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        initViews();

        // Triggers the first page load, or the channel lookup that comes before it.
        refresh(null);
    }

    @Override
    public void onDestroy() {
        if (gridAdapter != null)
            gridAdapter.release();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        trackScreen("Menu - " + layoutName);
    }

    private void loadChannelPlaylists() {

        Playlist.fetchChannelId(this, accountName, logTag, new Playlist02ChannelListener(this));

    }

    private void loadNextPage() {
        // Download a page of playlists
        loadingPage = true;

        String url = baseUrl;
        // No pageToken is added on the first load. Later calls add the token that the previous
        // result stored.
        if (nextPageToken != null && !nextPageToken.equals(""))
            url += "&pageToken=" + nextPageToken;

        Playlist.fetchPlaylistPage(this, url, logTag, new Playlist02PlaylistsListener(this));
    }

    public void refresh(View view) {

        if (accountName == null || accountName.equals(""))
            return;

        // An account starting with UC is treated as the channel id. Other values go through
        // Playlist.fetchChannelId, and Playlist02ChannelListener calls refresh again with the id
        // it got back.
        if (accountName.startsWith("UC")) {
            // Build the url
            baseUrl = String.format("%s/playlists?part=snippet&channelId=%s&key=%s&maxResults=20", getString(R.string.youtube_api_base), accountName,
                    app.youtubeApiKey);

            // Because nextPageToken survives between calls, each call reached from scrolling
            // fetches the following page.
            loadNextPage();
        } else {
            // Get the ChannelId
            loadChannelPlaylists();
        }
    }
}
