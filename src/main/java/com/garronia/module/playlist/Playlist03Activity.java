/*
 * Shows a channel's YouTube playlists in a two-column staggered grid that pages in more results
 * while the user scrolls. onCreate reads the account from the layout_param JSON extra and calls
 * refresh. refresh either builds the request for a channel id or resolves the account first
 * through Playlist03ChannelListener. Playlist03PlaylistsListener appends each page to the
 * playlists list, notifies gridAdapter and clears loadingPage. Playlist03ScrollListener calls
 * refresh again near the end of the grid.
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

public class Playlist03Activity extends AbstractActivity {

    protected String logTag = Playlist03Activity.class.getSimpleName();

    private StaggeredGridView gridView;

    /**
     * Appended to by Playlist03PlaylistsListener, which then calls notifyDataSetChanged on
     * gridAdapter.
     */
    List<Playlist> playlists;

    Playlist03GridAdapter gridAdapter;

    String accountName;
    private String baseUrl = "";
    String nextPageToken;
    boolean hasMorePages;
    boolean loadingPage = false;

    public Playlist03Activity() {
        // Built in the constructor so page results always have a list to add to.
        playlists = new ArrayList<>();
    }

    /*** Initialization ***/

    @Override
    protected void initViews() {
        super.initViews();

        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);

        gridAdapter = new Playlist03GridAdapter(this, this);
        gridView = (StaggeredGridView) findViewById(R.id.grid);
        // Two columns, while Playlist02Activity and Playlist04Activity use three and one on the
        // same layout.
        gridView.setColumnCount(2);
        gridView.setAdapter(gridAdapter);

        gridView.setOnScrollListener(new Playlist03ScrollListener(this));

        setToolbarTitle(layoutName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_column);

        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");

        // With splashShown set, only the layout code and name are read. The grid stays unbuilt and
        // nothing is fetched.
        if (splashShown)
            return;

        // When parsing fails or account is absent, accountName remains null, and refresh returns
        // immediately.
        try {
            JSONObject layout_param = new JSONObject(getIntent().getExtras().getString("layout_param"));
            accountName = layout_param.getString("account");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        initViews();

        // The view parameter of refresh is unused, so null is passed here and from the scroll
        // listener.
        refresh(null);
    }

    @Override
    public void onDestroy() {
        if (gridAdapter != null) {
            gridAdapter.reset();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        trackScreen("Menu - " + layoutName);
    }

    private void loadChannelPlaylists() {

        Playlist.fetchChannelId(this, accountName, logTag, new Playlist03ChannelListener(this));

    }

    private void loadNextPage() {
        // Download a page of playlists
        loadingPage = true;

        String url = baseUrl;
        // First request has no token. Afterwards the token from the last successful result selects
        // the next page.
        if (nextPageToken != null && !nextPageToken.equals(""))
            url += "&pageToken=" + nextPageToken;

        Playlist.fetchPlaylistPage(this, url, logTag, new Playlist03PlaylistsListener(this));
    }

    public void refresh(View view) {

        if (accountName == null || accountName.equals(""))
            return;

        // A UC prefix is taken to mean the account is already a channel id. Otherwise
        // Playlist.fetchChannelId is asked to resolve it, and its listener re-enters refresh.
        if (accountName.startsWith("UC")) {
            // Build the url
            baseUrl = String.format("%s/playlists?part=snippet&channelId=%s&key=%s&maxResults=20", getString(R.string.youtube_api_base), accountName,
                    app.youtubeApiKey);

            // nextPageToken is kept between calls, so every later call continues from where the
            // previous page ended.
            loadNextPage();
        } else {
            // Get the ChannelId
            loadChannelPlaylists();
        }
    }

}
