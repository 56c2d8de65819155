/*
 * Shows a channel's YouTube playlists in a single-column staggered grid with pages loaded on
 * demand. onCreate reads the account from the layout_param JSON extra and calls refresh, which
 * builds the playlists request for a channel id or first looks the id up. Lookups report to
 * Playlist04PageTokenListener, and page requests to Playlist04PageCallback. The paging fields are
 * package-private so these listeners and Playlist04ScrollListener can read and update them.
 * loadingPage is raised before each page request.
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

public class Playlist04Activity extends AbstractActivity {

    protected String logTag = Playlist04Activity.class.getSimpleName();

    private StaggeredGridView gridView;

    /**
     * Created with the activity, so it already exists when initViews builds the adapter.
     */
    List<Playlist> playlists = new ArrayList<>();

    Playlist04GridAdapter gridAdapter;

    String accountName;
    private String baseUrl = "";
    /**
     * Empty or null means the next request asks for the first page.
     */
    String nextPageToken;
    boolean hasMorePages;
    boolean loadingPage = false;

    /*** Initialization ***/
    @Override
    protected void initViews() {
        super.initViews();

        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);

        gridAdapter = new Playlist04GridAdapter(this, this);
        gridView = (StaggeredGridView) findViewById(R.id.grid);
        // One column, so each playlist takes a full-width cell.
        gridView.setColumnCount(1);
        gridView.setAdapter(gridAdapter);

        gridView.setOnScrollListener(new Playlist04ScrollListener(this));

        setToolbarTitle(layoutName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_column);

        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");

        // With splashShown set, only the layout code and name are read. The grid is not set up and
        // nothing loads.
        if (splashShown)
            return;

        // A JSON error or missing account key leaves accountName null, which makes refresh return
        // without a request.
        try {
            JSONObject layout_param = new JSONObject(getIntent().getExtras().getString("layout_param"));
            accountName = layout_param.getString("account");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        initViews();

        // Starts the load chain; the null argument is ignored by refresh.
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

        Playlist.fetchChannelId(this, accountName, logTag, new Playlist04PageTokenListener(this));

    }

    private void loadNextPage() {
        // Download a page of playlists
        loadingPage = true;

        String url = baseUrl;
        // Adds the stored token only when one exists, so the first call fetches page one.
        if (nextPageToken != null && !nextPageToken.equals(""))
            url += "&pageToken=" + nextPageToken;

        Playlist.fetchPlaylistPage(this, url, logTag, new Playlist04PageCallback(this));
    }


    public void refresh(View view) {

        if (accountName == null || accountName.equals(""))
            return;

        // A UC prefix means the account is used as the channel id directly. Other accounts are
        // looked up through Playlist.fetchChannelId with Playlist04PageTokenListener.
        if (accountName.startsWith("UC")) {
            // Build the url
            baseUrl = String.format("%s/playlists?part=snippet&channelId=%s&key=%s&maxResults=20", getString(R.string.youtube_api_base), accountName,
                    app.youtubeApiKey);

            // Called with the kept nextPageToken, so successive calls move forward one page each.
            loadNextPage();
        } else {
            // Get the ChannelId
            loadChannelPlaylists();
        }
    }

}
