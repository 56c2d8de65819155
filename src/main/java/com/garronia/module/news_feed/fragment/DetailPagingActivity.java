/*
 * Shows news details as swipeable pages. onCreate reads from the intent the id-only News entries,
 * the start index, the page, the category and the exhausted flag. initViews then builds the
 * ViewPager over them and jumps to the start index. loadNews fetches another page of the list for
 * the same category and passes the result to NewsFetchCallback, and onDestroy cancels the
 * application's outstanding requests.
 */
package com.garronia.module.news_feed.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.News;
import com.garronia.model.NewsCategory;
import com.garronia.single_theme.AbstractFragmentActivity;
import com.garronia.transformer.PageTransformer;

import java.util.ArrayList;
import java.util.List;

public class DetailPagingActivity extends AbstractFragmentActivity {

    protected String logTag = DetailPagingActivity.class.getSimpleName();

    private ViewPager viewPager;
    private NewsCategory category;
    PagerAdapter pagerAdapter;
    /**
     * Package-visible, like loading and currentPage, so other classes in this package can read and
     * change them.
     */
    boolean loadedAllData = false;
    boolean loading = false;
    int currentPage;
    /**
     * Static, so the value is shared by every instance of this activity and outlives any one of
     * them.
     */
    private static int currentIndex;

    List<News> newses = new ArrayList<>();


    @Override
    protected void initViews() {
        super.initViews();
        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new NewsPagerAdapter(this, getSupportFragmentManager());
        viewPager.setPageTransformer(true, new PageTransformer());
        viewPager.setAdapter(pagerAdapter);
        // currentIndex must already hold the intent's value, which is why onCreate reads the
        // extras before it calls initViews.
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(new PageScrollListener(this));
    }

    @Override
    public void refresh(View view) {
        loadNews();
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
        // With no extras, newses stays the empty list and currentIndex keeps whatever an earlier
        // instance left.
        if (extras != null) {
            newses = extras.getParcelableArrayList("newses");
            currentIndex = extras.getInt("current_index");
            category = extras.getParcelable("category");
            currentPage = extras.getInt("current_page");
            loadedAllData = extras.getBoolean("loaded_all_data");
        }


        initViews();

        setToolbarTitle(getString(R.string.news_detail));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().cancelAllRequests();
    }


    final void loadNews() {
        // Category "0" is sent unless the API version is at least 10 and a category was passed;
        // for example, apiVersion 9 always sends "0".
        String categoryId = "0";
        if (app.shopSettings.apiVersion >= 10 && category != null)
            categoryId = category.id;

        // Marked before the request starts, so the flag is already set while the fetch is in
        // flight.
        loading = true;

        News.fetchList(this, categoryId, currentPage, logTag, new NewsFetchCallback(this));
    }

}
