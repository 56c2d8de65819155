/*
 * Shows a swipeable sequence of location detail pages. onCreate reads the location list, the
 * starting index and the category from the launching intent's extras, then calls setupToolbar,
 * which attaches a LocationPagerAdapter to the ViewPager and jumps to the starting index. The
 * adapter reads the locations field directly, so the list must be filled before setupToolbar runs.
 */
package com.garronia.module.location.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.Location;
import com.garronia.model.LocationCategory;
import com.garronia.single_theme.AbstractFragmentActivity;
import com.garronia.transformer.PageTransformer;

import java.util.ArrayList;
import java.util.List;

public class DetailPagingActivity extends AbstractFragmentActivity {

    protected String                tag = DetailPagingActivity.class.getSimpleName();
    private ViewPager               pager;
    private PagerAdapter            adapter;

    private static int              currentIndex;
    private LocationCategory        category;

    /**
     * Starts as an empty list, so the adapter reports zero pages when the intent carries no
     * extras.
     */
    List<Location>                  locations = new ArrayList<>();

    @Override
    protected void setupToolbar() {
        super.setupToolbar();

        pager = (ViewPager)findViewById(R.id.pager);
        // The adapter keeps a reference to this activity and reads locations whenever it needs
        // them.
        adapter = new LocationPagerAdapter(this, getSupportFragmentManager());
        pager.setPageTransformer(true, new PageTransformer());
        pager.setAdapter(adapter);
        // Must follow setAdapter; with an index of 2 the third location is shown first.
        pager.setCurrentItem(currentIndex);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paging);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            locations = extras.getParcelableArrayList("locations");
            currentIndex = extras.getInt("current_index");
            category = extras.getParcelable("category");
        }

        // Runs only after the extras are read, because the pager setup depends on locations and
        // currentIndex.
        setupToolbar();

        setToolbarTitle(getString(R.string.location_detail));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
