/*
 * Shows one category's products in a three-column StaggeredGridView fed by ProductFeed04Adapter,
 * with scrolling handled by ProductFeed04ScrollListener. The category comes from a parcelable
 * extra or from the JSON "layout_param", read as a numeric id below apiVersion 6 and as a code
 * from 6 on. refresh performs the product request itself and is also the first load when no
 * category fetch is needed. The page, products, loading and endReached fields are package-visible
 * state beside the adapter and listeners built with this activity.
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

public class ProductFeed04Activity extends AbstractActivity {

    protected String TAG = ProductFeed04Activity.class.getSimpleName();

    private StaggeredGridView grid;
    ProductFeed04Adapter adapter;
    ProductCategory category;

    CartBadgeView bannerView;

    /**
     * Page index sent with each request; this class starts it at 0 and never changes it.
     */
    int page = 0;
    /**
     * Product list kept on the activity; this class only creates it.
     */
    List<Product> products = new ArrayList<Product>();
    /**
     * loading starts true, and refresh sets it true again before every request.
     */
    boolean loading = true, endReached = false;

    private void fetchCategory() {
        ProductCategory.fetch(this, category.code, TAG, new ProductFeed04CategoryListener(this));
    }

    @Override
    protected void initViews() {
        super.initViews();

        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);

        // The activity is passed twice, as the adapter's context and as its owner.
        adapter = new ProductFeed04Adapter(this, this);
        grid = (StaggeredGridView)findViewById(R.id.grid);
        // Three columns, where the ProductFeed05 screen uses two.
        grid.setColumnCount(3);
        grid.setAdapter(adapter);
        grid.setOnScrollListener(new ProductFeed04ScrollListener(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_multiple_column);

        if(splashShown){
            return;
        }

        Bundle bundle = getIntent().getExtras();
        // Extras are read without a null check, so the intent must carry them.
        layoutCode = bundle.getString("layout_code");
        category = bundle.getParcelable("category");

        initViews();
        if(category == null) {

            setToolbarTitle(bundle.getString("layout_name"));
            String layoutParam = bundle.getString("layout_param");
            category = new ProductCategory();
            // A bad layout_param prints the trace and leaves no category, so the screen
            // closes.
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

        // From apiVersion 8, an unnamed category is fetched by code first; otherwise refresh loads
        // the products at once.
        if(category != null && (category.name == null || category.name.equals("")) && app.shopSettings.apiVersion >= 8){
            fetchCategory();
        }else if(category != null){
            refresh(null);
        }else{
            finish();
        }

        // Starts the cart load with false as its flag, in parallel with the product work.
        Cart.load(this, false, TAG, new ProductFeed04CartListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Drawable icon = ContextCompat.getDrawable(this, R.drawable.action_search);
        icon.setColorFilter(app.buttonColor, PorterDuff.Mode.SRC_ATOP);
        // Id 1000 is the value onOptionsItemSelected checks to open ProductSearchActivity.
        menu.add(0, 1000, 0, "Search").setIcon(icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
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

        // Screen tracking needs a non-empty category name.
        if(category != null && category.name != null && !category.name.equals("")){
            trackScreen("Product Category - " + category.name);
        }
    }

    /**
     * Doubles as the first load and the retry action. It sends the numeric id below apiVersion 6
     * and the code from 6 on, with the current page.
     */
    @Override
    public void refresh(View v){

        loading = true;
        String cc = category.code;
        Product.fetchByCategory(this, app.shopSettings.apiVersion < 6 ? String.valueOf(category.id) : cc, page, TAG, new ProductFeed04ProductListListener(this));
    }

}
