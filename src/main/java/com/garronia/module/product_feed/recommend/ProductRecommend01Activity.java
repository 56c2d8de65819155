/*
 * Shows recommended products in a list that keeps scrolling. onCreate starts the first page load
 * and a cart fetch, onScroll asks for the next page once the last row is visible, and
 * RecommendProductLoadCallback appends each page and advances page. A row tap goes to
 * RecommendItemClickListener, which opens either a single product screen or the paging detail
 * screen, passing page and loadedAll along.
 */
package com.garronia.module.product_feed.recommend;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.adapter.ProductAdapter;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.Cart;
import com.garronia.model.Product;
import com.garronia.module.product_feed.ProductSearchActivity;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.view.CartBadgeView;

public class ProductRecommend01Activity extends AbstractActivity implements AbsListView.OnScrollListener {
    protected String tag = ProductRecommend01Activity.class.getSimpleName();
    CartBadgeView cartBadge;

    private ListView listView;
    ProductAdapter adapter;

    /**
     * Holds the next page number to request; only the load callback advances it, and only after a
     * full page.
     */
    int page = 0;
    /**
     * Starts true so that scroll events cannot start a load before the first one finishes; if
     * splashShown skips onCreate's load, it stays true.
     */
    boolean loading = true;
    boolean loadedAll = false;

    private void loadProducts() {
        loading = true;
        Product.loadRecommended(this,
                page, tag, new RecommendProductLoadCallback(this));
    }

    @Override
    protected void initViews() {
        super.initViews();
        listView = (ListView) findViewById(R.id.listView);
        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);
        adapter = new ProductAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new RecommendItemClickListener(ProductRecommend01Activity.this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initViews so that its findViewById calls can find the list.
        setContentView(R.layout.activity_product_feed1);
        if(!splashShown) {
            Bundle extras = getIntent().getExtras();
            // layoutCode is later appended to form the product screen's class name in the item
            // click listener.
            layoutCode = extras.getString("layout_code");
            layoutName = getIntent().getExtras().getString("layout_name");
            initViews();
            setToolbarTitle(extras.getString("layout_name"));
            // The badge is created only when cartEnabled is 1, so every use of cartBadge must
            // allow it to be null.
            if(app.shopSettings.cartEnabled == 1) {
                cartBadge = new CartBadgeView(this);
                ((ViewGroup)findViewById(R.id.rootLayout)).addView(cartBadge);
            }
            loadProducts();
            /*cart*/
            Cart.fetch(this, false, tag, new CartLoadCallback(this));
        }
    }

    @Override
    public void refresh(View view) {
        // Calls loadProducts directly, without checking loading. page is not reset, so it requests
        // the page that has not loaded yet.
        loadProducts();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Drawable icon = android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.action_search);
        icon.setColorFilter(app.accentColor, PorterDuff.Mode.SRC_ATOP);
        // Item id 1000 is the id that onOptionsItemSelected matches to open search.
        MenuItem item = menu.add(0, 1000, 0, "Search").setIcon(icon);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == 1000) {
            Intent i = new Intent(this, ProductSearchActivity.class);
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first row 10 with 6 rows visible gives 16, and with 16 rows in total the
        // end is on screen. The != 0 check skips an empty list, where 0 would equal 0.
        int lastVisibleItem = firstVisibleItem + visibleItemCount;
        // load the next page once the end of the list is visible
        if (lastVisibleItem != 0 && !loadedAll && lastVisibleItem == totalItemCount) {
            if (!loading && !isBusy) {
                loadProducts();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onResume() {
        super.onResume();
        if(!splashShown) {
            if (cartBadge != null) {
                cartBadge.update();
            }
            trackScreen("Menu - " + layoutName);
        }
    }

    @Override
    public void onDestroy() {
        if(adapter != null) {
            // The adapter is reset before the superclass tears the activity down.
            adapter.reset();
        }
        super.onDestroy();
    }
}
