/*
 * Shows order detail pages in a ViewPager with a page transformer, taking an order list and a
 * start index from the launching intent's extras. onCreate must set the layout and read the extras
 * before initPager, which looks up the pager view, installs the adapter and selects the page at
 * currentIndex.
 */
package com.garronia.module.order.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.Order;
import com.garronia.single_theme.AbstractFragmentActivity;
import com.garronia.transformer.PageTransformer;

import java.util.ArrayList;
import java.util.List;

public class DetailPagingActivity extends AbstractFragmentActivity {
    private ViewPager pager;
    private PagerAdapter pagerAdapter;

    List<Order> orders = new ArrayList<Order>();

    /**
     * Because this is static, the index is shared by all instances and keeps the last launch's
     * value when an intent arrives without extras.
     */
    private static int currentIndex;

    protected void initPager() {
        pager = (ViewPager)findViewById(R.id.pager);
        pagerAdapter = new DetailPagerAdapter(this, getSupportFragmentManager());
        pager.setPageTransformer(true, new PageTransformer());
        pager.setAdapter(pagerAdapter);
        // The starting page is selected only after the adapter is set, so the pager has pages to
        // select from.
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
            orders = extras.getParcelableArrayList("orders");
            currentIndex = extras.getInt("current_index");
        }
        initPager();
        setToolbarTitle("Order Detail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
