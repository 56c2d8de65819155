/*
 * Shows a swipeable series of detail pages, one InformationDetailFragment per entry in the
 * informations list. That list arrives through intent extras along with the start index and paging
 * state. As the user nears the end, PagingScrollListener calls loadSearchPage for search
 * results or loadCategoryPage for a category, and the matching callback appends the next page and
 * clears loading. The loading flag keeps at most one page request in flight, and loadedAllData
 * stops requests once a short page arrives.
 */
package com.garronia.module.information_feed.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.transformer.PageTransformer;
import com.garronia.model.Information;
import com.garronia.model.InformationCategory;
import com.garronia.module.information_feed.InformationSearchActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class DetailPagingActivity extends AbstractFragmentActivity {
    protected String className = DetailPagingActivity.class.getSimpleName();

    PagerAdapter pagerAdapter;
    private static int currentIndex;
    private ViewPager viewPager;

    //  Page Loading (for non search)
    private InformationCategory category;
    /**
     * Page number sent with the next request; the callbacks increment it after each full page.
     */
    int currentPage;
    boolean loadedAllData = false;
    /**
     * Set before each request and cleared only by a successful callback, so scroll events do not
     * stack requests.
     */
    boolean loading = false;

    //  Page Loading (for search)
    boolean isSearch = false;
    private String searchMessage = "";

    //  List of Information
    List<Information> informations = new ArrayList<Information>();


    /*
    *   Load search informations.
     */
    final void loadSearchPage() {
        // Requests the search page at currentPage for searchMessage; SearchPagingCallback appends
        // the results.
        loading = true;
        Information.search(this, searchMessage, currentPage, className, new SearchPagingCallback(this));
    }

    /*
    *   Load more information.
     */
    final void loadCategoryPage() {
        loading = true;
        // category is set only from the category extra, so this path needs a caller that sent one.
        // Search callers send is_search instead.
        String categoryID = category.code;
        //  Older API versions address categories by numeric id
        if(app.shopSettings.apiVersion < 6) {
            categoryID = String.valueOf(category.id);
        }
        Information.loadByCategory(this, categoryID, currentPage, className, new CategoryPagingCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paging);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            informations = bundle.getParcelableArrayList("informations");
            currentIndex = bundle.getInt("current_index");
            category = bundle.getParcelable("category");
            currentPage = bundle.getInt("current_page", 0);

            // Defaults to true, so an intent without paging data never triggers further page
            // loads.
            loadedAllData = bundle.getBoolean("loaded_all_data", true);
            isSearch = bundle.getBoolean("is_search", false);
            searchMessage = bundle.getString("search_message", "");
        }

        // setupToolbar also builds the pager, so it runs after the extras are read and
        // currentIndex is known.
        setupToolbar();
        setToolbarTitle(getString(R.string.info_detail));
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();

        //  View Pager
        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new DetailPagerAdapter(this, getSupportFragmentManager());
        viewPager.setPageTransformer(true, new PageTransformer());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(new PagingScrollListener(this));

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //  Add Search Button (icon only)
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.action_search);
        drawable.setColorFilter(app.buttonColor, PorterDuff.Mode.SRC_ATOP);

        // onOptionsItemSelected matches item id 1000 to open the search screen.
        MenuItem buttonSearch = menu.add(Menu.NONE, 1000, Menu.NONE, "Search").setIcon(drawable);
        buttonSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1000:
                startActivity(new Intent(DetailPagingActivity.this, InformationSearchActivity.class));
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refresh(View view) {
        // Retries whichever load matches how the list was built.
        if(isSearch) {
            loadSearchPage();
        } else {
            loadCategoryPage();
        }
    }



    @Override
    protected void onDestroy() {
        // After the base teardown, every pending request is cancelled through the application,
        // including any page load still in flight.
        super.onDestroy();

        //  Cancel Request
        MyApplication.getInstance().cancelAllRequests();
    }
}
