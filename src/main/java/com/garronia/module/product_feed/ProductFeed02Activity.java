/*
 * Lists one category's products page by page in a ListView backed by ProductAdapter2, which is
 * given the category. The category arrives as a parcelable extra or is built from the JSON
 * "layout_param". Its "category" value becomes a numeric id below apiVersion 6 and a code from 6
 * on. From apiVersion 8, an unnamed category is fetched before its products; otherwise
 * loadProducts runs immediately. onScroll asks for more only while loading is false and endReached
 * is not set.
 */
package com.garronia.module.product_feed;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.adapter.ProductAdapter2;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.Cart;
import com.garronia.model.Product;
import com.garronia.model.ProductCategory;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.view.CartBadgeView;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductFeed02Activity extends AbstractActivity implements AbsListView.OnScrollListener {

    protected String TAG = ProductFeed02Activity.class.getSimpleName();

    private ListView listView;
    ProductCategory category;
    ProductAdapter2 adapter;

    CartBadgeView bannerView;

    /**
     * Page index sent with each fetch; this class only reads it, starting from 0.
     */
    int page = 0;
    /**
     * loading starts true, so no scroll-triggered fetch runs before the first response arrives.
     */
    boolean loading = true, endReached = false;

    private void fetchCategory() {
        ProductCategory.fetch(this, category.code, TAG, new ProductFeed02CategoryListener(this));
    }

    /**
     * Marks a fetch in progress before sending it, which keeps onScroll from starting another.
     */
    final void loadProducts() {

        loading = true;
        if (page == 0) listView.setAdapter(adapter = new ProductAdapter2(this, category));
        String cc = category.code;
        // Below apiVersion 6 the numeric id is sent as text; from 6 on, the category code is sent.
        Product.fetchByCategory(this, app.shopSettings.apiVersion < 6 ? String.valueOf(category.id) : cc, page, TAG, new ProductFeed02ProductListListener(this));
    }

    @Override
    protected void initViews() {
        super.initViews();

        listView = (ListView) findViewById(R.id.listView);
        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);
        // initViews runs before onCreate builds the fallback category from layout_param (or
        // fetches it), so loadProducts gives the first page a new adapter holding the category as
        // finally known.
        adapter = new ProductAdapter2(this, category);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new ProductFeed02ItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_feed1);

        if(splashShown){
            return;
        }

        // The extras bundle is dereferenced directly, so the launching intent must supply it.
        Bundle bundle = getIntent().getExtras();

        // A category passed in directly takes priority over layout_param.
        category = bundle.getParcelable("category");
        layoutCode = bundle.getString("layout_code");

        initViews();

        if(category == null) {
            setToolbarTitle(bundle.getString("layout_name"));
            String layoutParam = bundle.getString("layout_param");
            category = new ProductCategory();
            // On a JSON error the trace is printed and the screen closes.
            try {
                JSONObject params = new JSONObject(layoutParam);
                if (app.shopSettings.apiVersion < 6) {
                    category.id = params.getInt("category");
                }else{
                    category.code = params.getString("category");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                category = null;
            }
        }else{
            setToolbarTitle(category.name);
        }
        if(app.shopSettings.showCartBadge == 1) {
            bannerView = new CartBadgeView(this);
            ((ViewGroup)findViewById(R.id.rootLayout)).addView(bannerView);
        }

        // From apiVersion 8, a category with no name is fetched by code first. A named one, or any
        // category on older versions, loads products directly.
        if(category != null && (category.name == null || category.name.equals("")) && app.shopSettings.apiVersion >= 8){
            fetchCategory();
        }else if(category != null){
            loadProducts();
        }else{
            finish();
        }

        // Cart load with false as its flag runs alongside the product request.
        Cart.load(this, false, TAG, new ProductFeed02CartListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Drawable icon = ContextCompat.getDrawable(this, R.drawable.action_search);
        icon.setColorFilter(app.buttonColor, PorterDuff.Mode.SRC_ATOP);
        // Search menu item with id 1000, handled in onOptionsItemSelected; the icon takes the
        // app's button color.
        menu.add(0, 1000, 0, "Search").setIcon(icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {

        if(adapter != null){
            // Empties the adapter before the activity is destroyed.
            adapter.clear();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == 1000) {
            Intent i = new Intent(this, ProductSearchActivity.class);
            startActivity(i);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        if(splashShown){
            return;
        }

        if(bannerView != null){
            bannerView.update();
        }

        // Tracks the screen only when the category has a non-empty name.
        if(category != null && category.name != null && !category.name.equals("")){
            trackScreen("Product Category - " + category.name);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: rows 20 to 29 visible gives 20 plus 10, which is 30; with 30 rows in total a
        // fetch starts if loading and isBusy are false. 0 means nothing is on screen yet.
        int lastInScreen = firstVisibleItem + visibleItemCount;
        if((lastInScreen != 0) && !endReached){
            if(lastInScreen == totalItemCount && !loading && !isBusy){
                loadProducts();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void refresh(View v){
        // Requests the current page again.
        loadProducts();
    }

}
