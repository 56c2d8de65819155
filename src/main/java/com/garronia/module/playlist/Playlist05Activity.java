/*
 * Shows a channel's YouTube playlists in a list that fetches the next page once the final row is
 * on screen. onCreate reads the account from the layout_param JSON extra, builds the list with
 * Playlist05ListAdapter and calls refresh. refresh either builds the playlists request for a
 * channel id or first resolves the account through Playlist05PageTokenListener. Page requests
 * report to Playlist05PageCallback. The activity is its own scroll listener, and onScroll decides
 * from loadingPage, hasMorePages and the inherited isRefreshing when to request more.
 */
package com.garronia.module.playlist;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.app.R;
import com.garronia.model.Playlist;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Playlist05Activity extends AbstractActivity implements AbsListView.OnScrollListener {

    protected String logTag = Playlist05Activity.class.getSimpleName();

    private ListView listView;

    /**
     * Created with the activity and handed to Playlist05ListAdapter in initViews.
     */
    List<Playlist> playlists = new ArrayList<>();

    Playlist05ListAdapter adapter;

    String accountName;
    private String baseUrl = "";
    String nextPageToken;
    boolean hasMorePages;
    /**
     * Raised by loadNextPage before each request; onScroll skips loading while it is true.
     */
    boolean loadingPage = false;

    /*** Initialization ***/
    @Override
    public void hideLoadingLayout() {
        super.hideLoadingLayout();
    }

    @Override
    protected void initViews() {
        super.initViews();

        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);

        listView = (ListView) findViewById(R.id.listView);

        // The activity is passed twice, once as itself and once as a Context.
        adapter = new Playlist05ListAdapter(this, this, playlists);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new Playlist05ItemClickListener(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_layout);

        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");

        // With splashShown set, only the layout code and name are read. The list is not built and
        // nothing loads.
        if (splashShown)
            return;

        // If layout_param cannot be parsed or lacks account, accountName stays null and refresh
        // becomes a no-op.
        try {
            JSONObject layout_param = new JSONObject(getIntent().getExtras().getString("layout_param"));
            accountName = layout_param.getString("account");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        initViews();
        setToolbarTitle(layoutName);

        // First load. refresh does not use its view argument, so null is passed.
        refresh(null);
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.reset();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        trackScreen("Menu - " + layoutName);
    }


    private void loadChannelPlaylists() {

        Playlist.fetchChannelId(this, accountName, logTag, new Playlist05PageTokenListener(this));

    }

    private void loadNextPage() {
        // Download a page of playlists
        loadingPage = true;

        String url = baseUrl;
        // On the first call no token exists and page one is requested. Later calls follow the
        // stored token.
        if (nextPageToken != null && !nextPageToken.equals(""))
            url += "&pageToken=" + nextPageToken;

        Playlist.fetchPlaylistPage(this, url, logTag, new Playlist05PageCallback(this));
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Position just past the last visible row. For example, with the first visible row at 30
        // and 10 rows visible, 40 matches a total of 40 only when the end is visible.
        int lastInScreen = firstVisibleItem + visibleItemCount;

        // The check lastInScreen != 0 prevents an empty list from matching a total of 0. Loading
        // also needs another page, no request in flight, no inherited refresh under way, and an
        // account.
        if ((lastInScreen != 0) && hasMorePages && (lastInScreen == totalItemCount) && !loadingPage && !isRefreshing
                && (accountName != null) && !accountName.equals("")) {
            refresh(null);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void refresh(View view) {

        // Without an account there is nothing to fetch, including after a failed layout_param
        // parse.
        if (accountName == null || accountName.equals(""))
            return;

        // An account with a UC prefix is used directly as the channel id. Otherwise
        // Playlist.fetchChannelId resolves it before any page request.
        if (accountName.startsWith("UC")) {
            // Build the url
            baseUrl = String.format("%s/playlists?part=snippet&channelId=%s&key=%s&maxResults=20", getString(R.string.youtube_api_base), accountName,
                    app.youtubeApiKey);

            // Since nextPageToken persists, each call reached from onScroll loads the following
            // page rather than page one.
            loadNextPage();
        } else {
            // Get the ChannelId
            loadChannelPlaylists();
        }
    }

}
