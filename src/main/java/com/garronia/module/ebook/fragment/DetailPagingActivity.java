/*
 * Pages through e-book details with a ViewPager, starting at the book tapped in the feed. onCreate
 * copies the list, tapped index, category, feed page number and end-reached flag from the intent,
 * then setupToolbar builds the pager around them. The pager adapter and scroll listener receive
 * this activity and work with its ebooks, currentPage, loading and loadedAllData fields.
 * loadEBooks requests page currentPage of the category through EBookLoadCallback.
 */
package com.garronia.module.ebook.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.transformer.PageTransformer;
import com.garronia.model.EBook;
import com.garronia.model.EBookCategory;
import com.garronia.single_theme.AbstractFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class DetailPagingActivity  extends AbstractFragmentActivity {
    protected String tag = DetailPagingActivity.class.getSimpleName();
    private ViewPager pager;
    PagerAdapter pagerAdapter;

    List<EBook> ebooks = new ArrayList<>();
    boolean loadedAllData = false;
    boolean loading = false;
    int currentPage;
    private EBookCategory category;
    /**
     * Static, so the starting index is shared by every instance of this activity and keeps its
     * value until the next intent sets it.
     */
    private static int currentIndex;

    final void loadEBooks() {
        // Marked before the request starts so that code reading this flag can tell a load is in
        // flight.
        loading = true;

        String categoryId = category.key;
        // Shop API versions below 6 identify categories by numeric id, later ones by key: version
        // 5 with id 12 sends "12".
        if (app.shopSettings.apiVersion < 6) {
            categoryId = String.valueOf(category.id);
        }
        EBook.fetchList(this, categoryId, currentPage, tag, new EBookLoadCallback(this));
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        pager = (ViewPager)findViewById(R.id.pager);
        pagerAdapter = new DetailPagerAdapter(this, getSupportFragmentManager());

        pager.setPageTransformer(true, new PageTransformer());
        pager.setAdapter(pagerAdapter);
        // The current item is set after setAdapter, because before that the pager has no pages to
        // move to.
        pager.setCurrentItem(currentIndex);
        pager.addOnPageChangeListener(new PagingScrollListener(this));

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
        // The extra keys match those written by EBookFeedItemClickListener; without extras, the
        // empty list and default fields stay.
        if (extras != null) {
            this.ebooks = extras.getParcelableArrayList("ebooks");
            this.currentIndex = extras.getInt("current_index");
            this.category = extras.getParcelable("category");
            this.currentPage = extras.getInt("current_page");
            this.loadedAllData = extras.getBoolean("loaded_all_data");
        }
        // setupToolbar reads currentIndex, so the extras must be copied before it runs.
        setupToolbar();
        setToolbarTitle(this.getString(R.string.ebook_detail));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().cancelAllRequests();
    }


    @Override
    public void refresh(View view) {
        // The retry action reloads the same category and page.
        loadEBooks();
    }

}
