/*
 * Searches products by keyword and pages through the results as the list scrolls. A search resets
 * paging and results, then loadProducts marks a load as running and calls Product.search with a
 * ProductSearchCallback. Reaching the end requests another page only while no load runs, the end
 * is not reached and the activity is not busy. A cart badge is added when the shop enables it and
 * refreshed on resume.
 */
package com.garronia.module.product_feed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.Product;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.view.CartBadgeView;

import java.util.ArrayList;
import java.util.List;

public class ProductSearchActivity extends AbstractActivity implements AbsListView.OnScrollListener {

    protected String logTag = ProductSearchActivity.class.getSimpleName();
    private ListView listView;
    private EditText searchInput;
    ProductSearchAdapter searchAdapter;
    String keyword;

    /**
     * onScroll requests a page only while loading and reachedEnd are both false. loading starts
     * true, and loadProducts sets it again before each request.
     */
    int pageIndex = 0;
    boolean loading = true;
    boolean reachedEnd = false;

    List<Product> products = new ArrayList<Product>();

    private CartBadgeView adView;

    /**
     * Load data from sources.
     */
    private void loadProducts() {
        loading = true;
        Product.search(this, keyword, pageIndex, logTag, new ProductSearchCallback(this));
    }

    /**
     * Initial UI component
     */
    @Override
    protected void initViews() {
        super.initViews();
        searchInput = (EditText) findViewById(R.id.txtSearch);

        listView = (ListView) findViewById(R.id.listView);

        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);

        searchAdapter = new ProductSearchAdapter(this, this);
        listView.setAdapter(searchAdapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new ProductSearchItemClickListener(this));
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_list);

        // Views, title and badge are set up only when splashShown is false; otherwise only the
        // layout is set.
        if (!splashShown) {
            initViews();

            String title = getString(R.string.product_search);
            setToolbarTitle(title);

            // The badge is built only when showCartBadge is 1, so adView stays null otherwise and
            // onResume skips it.
            if (app.shopSettings.showCartBadge == 1) {
                adView = new CartBadgeView(this);

                ViewGroup rootLayout = (ViewGroup) findViewById(R.id.rootLayout);

                rootLayout.addView(adView);
            }

        } // /.if

    } // /.onCreate

    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {
            adView.update();
        }

        trackScreen("Product Search");

    } // onResume


    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // For example, a first visible item of 15 with 5 visible gives 20, and with 20 items in
        // total the end is showing.
        int lastVisibleItem = firstVisibleItem + visibleItemCount;

        // An empty list reports 0 visible and 0 total, which would otherwise pass the end check
        // below and load before any search.
        if (lastVisibleItem == 0)
            return;

        // Load the next page once the end of the list is visible
        if (!reachedEnd && lastVisibleItem == totalItemCount && !loading && !isBusy) {
            loadProducts();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    } // /.onScrollStateChanged

    @Override
    public void refresh(View view) {
        loadProducts();
    }

    public void searchAction(View view) {
        // An empty field only shows an alert and leaves the keyword and results as they were.
        if (TextUtils.isEmpty(searchInput.getText())) {
            showAlert(getString(R.string.error_search_text_required_desc));
        }
        else {
            keyword = searchInput.getText().toString();
            trackEvent("ui_action", "Search Product Keyword", keyword);
            pageIndex = 0;
            // The results are replaced by a new empty list, and the adapter is notified before the
            // first page is requested.
            products = new ArrayList<Product>();
            searchAdapter.notifyDataSetChanged();
            loadProducts();
        }
    } // /.searchAction


}
