/*
 * Hosts a swipeable ViewPager of product detail pages built from the product list passed in the
 * launching intent, opened at the given index. The intent also carries the feed's source flags,
 * category, search text and paging state. refresh uses those flags to reload the same feed page
 * through one of the load methods, each of which sets isLoading and hands its own callback the
 * result. The options menu adds a search action, and destroying the activity cancels every pending
 * request in the application.
 */
package com.garronia.module.product_feed.fragment;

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

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.transformer.PageTransformer;
import com.garronia.model.Product;
import com.garronia.model.ProductCategory;
import com.garronia.module.product_feed.ProductSearchActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class DetailPagingActivity extends AbstractFragmentActivity {

    protected String tag = DetailPagingActivity.class.getSimpleName();
    private ViewPager pager;
    PagerAdapter pagerAdapter;
    
    /**
     * The feed page number sent with each load; it comes from the "current_page" extra and is 0
     * when that extra is absent.
     */
    int currentPage;
    /**
     * Defaults to true when the "loaded_all_data" extra is missing.
     */
    boolean loadedAllData = false;
    boolean isLoading = false;
    boolean isSearch = false;
    boolean isBestseller = false;
    boolean isRecommend = false;
    boolean isArrival = false;

    private String searchMessage = "";

    List<Product> products = new ArrayList<>();

    /**
     * Because this field is static, every instance of this activity shares the same starting
     * index. onCreate sets it before setupPager uses it to pick the first page.
     */
    private static int currentIndex;

    private ProductCategory category;

    final void loadBestseller() {
        isLoading = true;
        Product.getBestsellers(this, currentPage, tag, new ProductPageLoadCallback(this));
    }

    final void loadRecommend() {
        isLoading = true;
        Product.getRecommended(this, currentPage, tag, new ProductPageLoadCallbackB(this));
    }

    final void loadArrival() {
        isLoading = true;
        Product.getNewArrivals(this, currentPage, tag, new ProductPageLoadCallbackC(this));
    }

    final void loadSearch() {
        isLoading = true;
        Product.search(this, searchMessage, currentPage, tag, new ProductPageLoadCallbackD(this));
    }

    /**
     * Below API version 6 the category's numeric id is sent instead of its uuid, following the
     * same rule used for products.
     */
    final void loadCategory() {
        isLoading = true;
        String productUUID = category.uuid;
        if (app.shopSettings.apiVersion < 6) {
            productUUID = String.valueOf(category.id);
        }
        Product.getByCategory(this, productUUID, currentPage, tag, new ProductPageLoadCallbackNullFirst(this));
    }

    private void setupPager() {
        pager = (ViewPager) findViewById(R.id.pager);
        // Both the adapter and the page change listener receive this activity and see its fields,
        // so setupPager must run after onCreate has filled products and currentIndex.
        pagerAdapter = new DetailPagerAdapter(this, getSupportFragmentManager());
        pager.setPageTransformer(true, new PageTransformer());
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(currentIndex);
        pager.addOnPageChangeListener(new DetailPagingPageChangeListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paging);
        Bundle data = getIntent().getExtras();
        if (data != null) {
            // If there are no extras, the field defaults stay: products is an empty list and
            // category is null.
            products = data.getParcelableArrayList("products");
            currentIndex = data.getInt("current_index");
            category = data.getParcelable("category");
            currentPage = data.getInt("current_page", 0);
            loadedAllData = data.getBoolean("loaded_all_data", true);

            isSearch = data.getBoolean("is_search", false);
            isBestseller = data.getBoolean("is_bestseller", false);
            isRecommend = data.getBoolean("is_recommend", false);
            isArrival = data.getBoolean("is_arrival", false);

            searchMessage = data.getString("search_message", "");
        }

        setupPager();
        setToolbarTitle(getString(R.string.product_detail));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Drawable searchIcon = ContextCompat.getDrawable(this, R.drawable.action_search);
        searchIcon.setColorFilter(app.buttonColor, PorterDuff.Mode.SRC_ATOP);
        // Menu id 1000 is the id onOptionsItemSelected checks to open the search screen. The icon
        // is tinted with the app's button color.
        menu.add(0, 1000, 0, "Search").setIcon(searchIcon).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every queued request of the application, not only the ones started under this
        // activity's tag.
        MyApplication.getInstance().cancelAllRequests();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1000:
                startActivity(new Intent(this, ProductSearchActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refresh(View view) {
        // The flags are checked in a fixed order: search, then bestseller, recommended and new
        // arrivals. If several flags are set, the first one wins; if none is set, the category
        // feed is reloaded.
        if (isSearch) {
            loadSearch();
        } else if (isBestseller) {
            loadBestseller();
        } else if (isRecommend) {
            loadRecommend();
        } else if (isArrival) {
            loadArrival();
        } else {
            loadCategory();
        }
    }
}
