/*
 * Lists one category's products in a ListView and requests the next page when the last row scrolls
 * into view. The category comes from the intent extras, either as a parcelable or built from a
 * JSON "layout_param". Its "category" value is read as a numeric id below apiVersion 6 and as a
 * code from 6 on. From apiVersion 8, a category without a name is fetched first; otherwise
 * products load at once. A cart load also starts, and a search item opens ProductSearchActivity.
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

import com.garronia.adapter.ProductAdapter;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.Cart;
import com.garronia.model.Product;
import com.garronia.model.ProductCategory;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.view.CartBadgeView;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductFeed01Activity extends AbstractActivity implements AbsListView.OnScrollListener {

    protected String TAG = ProductFeed01Activity.class.getSimpleName();

    private ListView listView;
    ProductAdapter adapter;

    CartBadgeView bannerView;

    /**
     * Page number sent with every fetch. It starts at 0, and no code in this class changes it.
     */
    int page = 0;
    ProductCategory category;
    /**
     * loading starts true, so scroll events before the first fetch cannot start a second one.
     * endReached stops all scroll-driven fetches once set.
     */
    boolean loading = true, endReached = false;

    private void fetchCategory() {
        ProductCategory.fetch(this, category.code, TAG, new ProductFeed01CategoryListener(this));
    }

    /**
     * Sets loading before the request, so onScroll cannot start a parallel fetch.
     */
    final void loadProducts() {

        loading = true;
        String cc = category.code;
        // The id form is sent below apiVersion 6 and the code from 6 on, matching how onCreate
        // filled the category.
        Product.fetchByCategory(this, app.shopSettings.apiVersion < 6 ? String.valueOf(category.id) : cc, page, TAG, new ProductFeed01ProductListListener(this));
    }

    @Override
    protected void initViews() {
        super.initViews();

        listView = (ListView) findViewById(R.id.listView);
        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);
        adapter = new ProductAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new ProductFeed01ItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_feed1);

        if(splashShown){
            return;
        }

        Bundle bundle = getIntent().getExtras();

        // getExtras is used without a null check, so the intent must carry extras.
        layoutCode = bundle.getString("layout_code");

        category = bundle.getParcelable("category");

        initViews();

        if(category == null) {
            setToolbarTitle(bundle.getString("layout_name"));
            String layoutParam = bundle.getString("layout_param");
            category = new ProductCategory();
            // A malformed layout_param prints the stack trace and leaves no category, so the
            // screen closes.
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

        // An unnamed category on apiVersion 8 or later is fetched by code first; any other
        // category loads products straight away.
        if(category != null && (category.name == null || category.name.equals("")) && app.shopSettings.apiVersion >= 8){
            fetchCategory();
        }else if(category != null){
            loadProducts();
        }else{
            finish();
        }

        // The cart load runs alongside the product request, with false as its flag and a listener
        // holding this activity.
        Cart.load(this, false, TAG, new ProductFeed01CartListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Drawable icon = ContextCompat.getDrawable(this, R.drawable.action_search);
        icon.setColorFilter(app.buttonColor, PorterDuff.Mode.SRC_ATOP);
        // Item id 1000 is the one matched in onOptionsItemSelected to open search; the icon is
        // tinted with the app's button color.
        menu.add(0, 1000, 0, "Search").setIcon(icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {

        if(adapter != null){
            // The adapter is reset before the activity is torn down.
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

        // bannerView exists only when showCartBadge is 1, and is updated on every resume.
        if(bannerView != null){
            bannerView.update();
        }

        // Screen tracking runs only for a non-empty category name.
        if(category != null && category.name != null && !category.name.equals("")){
            trackScreen("Product Category - " + category.name);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible row 10, 5 rows visible and 15 in total give 15, equal to the
        // total, so the next page loads when loading and isBusy are both false. A result of 0
        // means no rows are visible and nothing is requested.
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
        // Refresh requests the current page again.
        loadProducts();
    }

}
