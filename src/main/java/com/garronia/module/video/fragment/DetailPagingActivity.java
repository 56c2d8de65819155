/*
 * Shows a swipeable pager of video detail pages, one per video handed over in the launching
 * intent, opened at the requested position. onCreate reads the "videos", "current_index" and
 * "category" extras first. setupToolbar then builds the pager around DetailPagerAdapter, which
 * reads the videos field directly, so the extras must already be in place when it runs.
 */
package com.garronia.module.video.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.VideoCategory;
import com.garronia.model.YoutubeVideo;
import com.garronia.transformer.PageTransformer;
import com.garronia.single_theme.AbstractFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class DetailPagingActivity extends AbstractFragmentActivity {
    protected String tag = DetailPagingActivity.class.getSimpleName();
    /**
     * Starts as an empty list, so the pager shows no pages when the intent carries no extras.
     * Otherwise it is replaced by the parcelable list.
     */
    List<YoutubeVideo> videos = new ArrayList<YoutubeVideo>();

    private ViewPager pager;
    /**
     * Static, so every instance of this activity shares the value, and a launch without extras
     * keeps the index from the previous launch.
     */
    private static int currentIndex;
    private VideoCategory category;
    private PagerAdapter pagerAdapter;

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_paging);

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            videos = extras.getParcelableArrayList("videos");
            currentIndex = extras.getInt("current_index");
            category = extras.getParcelable("category");
        }

        setupToolbar();
        setToolbarTitle("Video Detail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();

        pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new DetailPagerAdapter(this, getSupportFragmentManager());

        pager.setPageTransformer(true, new PageTransformer());
        pager.setAdapter(pagerAdapter);
        // Called after setAdapter, because the pager has no items to select until an adapter is
        // attached.
        pager.setCurrentItem(currentIndex);
    }
}
