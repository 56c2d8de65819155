/*
 * Shows a list of videos as swipeable detail pages and fetches more of the feed as the user nears
 * the end. onCreate reads the list, start index, page token and feed url from the intent extras,
 * and setupToolbar then wires the ViewPager to VideoPagerAdapter and VideoPagingListener. The
 * listener calls refresh. VideoFeedLoadCallback appends the results, notifies the adapter and
 * updates loading, loadedAllData and nextPageToken, which these classes share through
 * package-private fields.
 */
package com.garronia.module.video_feed.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.transformer.PageTransformer;
import com.garronia.model.VideoFeed;
import com.garronia.single_theme.AbstractFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class DetailPagingActivity extends AbstractFragmentActivity {
    /**
     * Static, so the index read from the last intent belongs to the class and is shared by every
     * instance of this activity.
     */
    private static int currentIndex = 0;

    protected String TAG = DetailPagingActivity.class.getSimpleName();
    private ViewPager pager;
    PagerAdapter adapter;
    boolean loadedAllData = false;
    boolean loading = false;
    String nextPageToken = "";
    private String urlString;

    List<VideoFeed> videos = new ArrayList<>();

    @Override
    protected void setupToolbar() {
        super.setupToolbar();

        pager = (ViewPager) findViewById(R.id.pager);
        adapter = new VideoPagerAdapter(this, getSupportFragmentManager());

        pager.setPageTransformer(true, new PageTransformer());

        pager.setAdapter(adapter);
        // Runs after setAdapter, so the start index picks a page from the list already loaded in
        // onCreate.
        pager.setCurrentItem(currentIndex);
        pager.addOnPageChangeListener(new VideoPagingListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_paging);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videos = bundle.getParcelableArrayList("videos");
            currentIndex = bundle.getInt("current_index");
            // A missing key defaults to true, which keeps VideoPagingListener from requesting more
            // pages.
            loadedAllData = bundle.getBoolean("loaded_all_data", true);
            urlString = bundle.getString("url_string", "");
            nextPageToken = bundle.getString("next_page_token", "");
        }

        setupToolbar();
        setToolbarTitle("Video Detail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void refresh(View view) {
        // Marks a request in flight so that VideoPagingListener, which fires many times per swipe,
        // does not start a second one; VideoFeedLoadCallback clears it on success.
        loading = true;

        String url = urlString;

        // Request the next page when a page token is available
        if (nextPageToken != null && !nextPageToken.equals(""))
            url = urlString + "&pageToken=" + nextPageToken;

        VideoFeed.fetchVideos(this, url, TAG, new VideoFeedLoadCallback(this));
    }
}
