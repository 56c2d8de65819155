/*
 * Shows one category's products in a two-column StaggeredGridView backed by Feed05GridAdapter,
 * with scrolling handled by ProductFeed05ScrollListener. The category is taken from the "category"
 * parcelable extra or built from the JSON "layout_param". That value is an integer id below
 * apiVersion 6 and a code from 6 on. refresh issues the product request and serves as both the
 * first load and the retry. From apiVersion 8, a category without a name is fetched first instead.
 * Its fields page, products, loading and endReached are package-visible paging state.
 */
package com.garronia.module.product_feed;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.StaggeredGridView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.Cart;
import com.garronia.model.Product;
import com.garronia.model.ProductCategory;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.view.CartBadgeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductFeed05Activity extends AbstractActivity {

    protected String TAG = ProductFeed05Activity.class.getSimpleName();
    private StaggeredGridView grid;
    Feed05GridAdapter adapter;
    ProductCategory category;
    CartBadgeView bannerView;
    /**
     * Page index sent with every request; it starts at 0 and this class never changes it.
     */
    int page = 0;
    /**
     * Product list held on the activity; this class only creates it.
     */
    List<Product> products = new ArrayList<Product>();
    /**
     * loading starts true and is set true again by each refresh.
     */
    boolean loading = true, endReached = false;

    private void fetchCategory() {
        ProductCategory.fetch(this, category.code, TAG, new ProductFeed05CategoryListener(this));
    }

    @Override
    protected void initViews() {
        super.initViews();

        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);

        // The activity is given both as context and as the adapter's owner.
        adapter = new Feed05GridAdapter(this, this);
        grid = (StaggeredGridView)findViewById(R.id.grid);
        // Two columns, against three in the ProductFeed04 screen.
        grid.setColumnCount(2);
        grid.setAdapter(adapter);
        grid.setOnScrollListener(new ProductFeed05ScrollListener(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_multiple_column);

        if(splashShown){
            return;
        }

        // The extras bundle is used directly, so the intent must provide one.
        Bundle bundle = getIntent().getExtras();
        layoutCode = bundle.getString("layout_code");
        category = bundle.getParcelable("category");
        initViews();
        if(category == null) {
            setToolbarTitle(bundle.getString("layout_name"));
            String layoutParam = bundle.getString("layout_param");
            category = new ProductCategory();
            try {
                // If parsing fails, the trace is printed and the screen closes.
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

        // An unnamed category on apiVersion 8 or later is fetched by code first; otherwise refresh
        // starts the product load.
        if(category != null && (category.name == null || category.name.equals("")) && app.shopSettings.apiVersion >= 8){
            fetchCategory();
        }else if(category != null){
            refresh(null);
        }else{
            finish();
        }

        // The cart load with false as its flag runs next to the product request.
        Cart.load(this, false, TAG, new ProductFeed05CartListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Drawable icon = ContextCompat.getDrawable(this, R.drawable.action_search);
        icon.setColorFilter(app.buttonColor, PorterDuff.Mode.SRC_ATOP);
        menu.add(0, 1000, 0, "Search").setIcon(icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {

        if(adapter != null){
            // Resets the adapter before teardown.
            adapter.reset();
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

        // Screen tracking only happens for a category with a non-empty name.
        if(category != null && category.name != null && !category.name.equals("")){
            trackScreen("Product Category - " + category.name);
        }
    }

    /**
     * Sets loading, then requests the current page, using the numeric id below apiVersion 6 and
     * the category code from 6 on.
     */
    @Override
    public void refresh(View v){

        loading = true;
        String cc = category.code;
        Product.fetchByCategory(this, app.shopSettings.apiVersion < 6 ? String.valueOf(category.id) : cc, page, TAG, new ProductFeed05ProductListListener(this));
    }

}
