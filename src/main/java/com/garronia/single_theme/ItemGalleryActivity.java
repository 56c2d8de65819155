/*
 * Swipeable pager over the gallery images passed in the galleries extra, opening at the one passed
 * as gallery. onCreate reads both extras before calling setupToolbar, because the override builds
 * the pager adapter from galleries and picks the start page by id. The page indicator is bound to
 * the pager last.
 */
package com.garronia.single_theme;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.GalleryImage;
import com.garronia.adapter2.SimpleGalleryPagerAdapter;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import java.util.List;

public class ItemGalleryActivity extends AbstractFragmentActivity {

    private SimpleGalleryPagerAdapter adapter;
    private List<GalleryImage> galleries;
    private GalleryImage selectedGallery;

    ViewPager pager;
    Point screenSize = new Point();
    Point viewSize = new Point();

    PageIndicator indicator;

    @Override
    protected void setupToolbar() {
        super.setupToolbar();

        pager = (ViewPager) findViewById(R.id.pager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);

        // Touches on the pager are handled by a GalleryTouchListener.
        pager.setOnTouchListener(new GalleryTouchListener(this));

        adapter = new SimpleGalleryPagerAdapter(getSupportFragmentManager(), this, galleries);
        pager.setAdapter(adapter);
        // The start page is the first gallery with the same id; with no match the pager stays on
        // page 0.
        if (selectedGallery != null) {
            int count = galleries.size();
            for (int i = 0; i < count; i++) {
                if (galleries.get(i).id == selectedGallery.id) {
                    pager.setCurrentItem(i);
                    break;
                }
            }
        }

        indicator.setViewPager(pager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_gallery);

        Bundle extras = getIntent().getExtras();
        // Without extras both fields stay null, and the adapter is built with a null list.
        if (extras != null) {
            galleries = extras.getParcelableArrayList("galleries");
            selectedGallery = extras.getParcelable("gallery");
        }

        setupToolbar();
    }
}
