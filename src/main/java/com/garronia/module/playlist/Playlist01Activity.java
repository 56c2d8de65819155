/*
 * Shows a channel's YouTube playlists in a single list that loads more entries as the user scrolls
 * to its end. onCreate reads the account from the layout_param JSON extra and calls refresh. If
 * the account already looks like a channel id, refresh builds the playlists request; otherwise it
 * asks Playlist to resolve the id, and Playlist01ChannelListener stores the result and calls
 * refresh again. Each page request sets loadingPage. Playlist01PlaylistsListener then stores the
 * next token, adds the results and clears the flag, which lets onScroll ask for the following
 * page.
 */
package com.garronia.module.playlist;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.adapter.PlaylistAdapter;
import com.garronia.app.R;
import com.garronia.model.Playlist;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Playlist01Activity extends AbstractActivity implements AbsListView.OnScrollListener {

    protected String logTag = Playlist01Activity.class.getSimpleName();

    private ListView listView;

    /**
     * Handed to PlaylistAdapter and read by position in Playlist01ItemClickListener, so a row's
     * position must match its index here.
     */
    List<Playlist> playlists;

    PlaylistAdapter adapter;

    private boolean refreshing = false;

    String accountName;
    private String baseUrl = "";
    /**
     * Token of the page after the last one received. While it is null or empty, the request goes
     * out without a pageToken and fetches the first page.
     */
    String nextPageToken;
    boolean hasMorePages;
    /**
     * Set by loadNextPage and cleared when a page result arrives without error. onScroll checks it
     * so a second request is not started while one is in flight.
     */
    boolean loadingPage = false;

    /*** Initialization ***/

    @Override
    protected void initViews() {
        super.initViews();

        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);

        listView = (ListView) findViewById(R.id.listView);

        // Reuses an existing list if initViews runs again, so playlists already received are
        // handed to the new adapter.
        if (playlists == null)
            playlists = new ArrayList<>();

        adapter = new PlaylistAdapter(this, playlists);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new Playlist01ItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_layout);

        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");

        // With splashShown set, only the layout code and name are read. No views are built and
        // nothing is loaded.
        if (splashShown)
            return;

        // If layout_param is not valid JSON or has no account key, getString throws. accountName
        // then stays null and refresh returns without loading.
        try {
            JSONObject layout_param = new JSONObject(getIntent().getExtras().getString("layout_param"));
            accountName = layout_param.getString("account");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        initViews();
        setToolbarTitle(layoutName);
        // Starts the first load. refresh never uses its view argument, so null is enough.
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

        Playlist.fetchChannelId(this, accountName, logTag, new Playlist01ChannelListener(this));
    }

    private void loadNextPage() {
        // Download a page of playlists
        loadingPage = true;
        // baseUrl holds the request for the resolved channel; the page token is added per call
        // without changing it.
        String url = baseUrl;

        // For example, with a stored token abc the request is baseUrl followed by &pageToken=abc.
        // On the first load nothing is appended.
        if (nextPageToken != null && !nextPageToken.equals(""))
            url += "&pageToken=" + nextPageToken;

        Playlist.fetchPlaylistPage(this, url, logTag, new Playlist01PlaylistsListener(this));
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One past the last visible row. With the first visible row at 15 and 5 rows visible this
        // gives 20, which equals a total of 20 only when the list end is on screen.
        int lastInScreen = firstVisibleItem + visibleItemCount;

        // The check lastInScreen != 0 stops an empty list from matching a total of 0. The
        // remaining checks require a further page, no request in flight, no refresh running, and a
        // non-empty account.
        if ((lastInScreen != 0) && hasMorePages && (lastInScreen == totalItemCount) && !loadingPage && !refreshing
                && (accountName != null) && !accountName.equals("")) {
            refresh(null);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void refresh(View view) {

        // Without an account there is nothing to request. This also covers a failed parse of
        // layout_param.
        if (accountName == null || accountName.equals(""))
            return;

        // An account starting with UC is used directly as the channel id. Anything else is first
        // resolved through Playlist.fetchChannelId, whose listener puts the result in accountName
        // and re-enters this method.
        if (accountName.startsWith("UC")) {
            // Build the url
            baseUrl = String.format("%s/playlists?part=snippet&channelId=%s&key=%s&maxResults=20", getString(R.string.youtube_api_base), accountName,
                    app.youtubeApiKey);

            // baseUrl is rebuilt on each call, but loadNextPage appends the stored nextPageToken,
            // so repeated calls move forward through the pages instead of restarting.
            loadNextPage();
        } else {
            // Get the ChannelId
            loadChannelPlaylists();
        }
    }
}
