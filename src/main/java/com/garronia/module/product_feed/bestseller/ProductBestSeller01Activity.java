/*
 * Shows a list of best-selling products that loads more pages as the user scrolls to the bottom.
 * onCreate reads the layout code and name from the intent extras, builds the list, then starts the
 * first product request and a cart load. BestSellerProductCallback appends each page to the
 * adapter and updates page, loading and loadedAllData, which onScroll reads to decide whether to
 * request more. The callbacks and the click listener read and write these package-private fields
 * directly, so the fields must stay visible within the package.
 */
package com.garronia.module.product_feed.bestseller;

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
import com.garronia.module.product_feed.ProductSearchActivity;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.view.CartBadgeView;

public class ProductBestSeller01Activity extends AbstractActivity implements AbsListView.OnScrollListener{

    /**
     * Passed with every product and cart request this screen makes.
     */
    protected String tag = ProductBestSeller01Activity.class.getSimpleName();
    ProductAdapter adapter;
    private ListView listView;
    /**
     * Page number for the next request; only the product callback advances it, and only after a
     * full page arrives.
     */
    int page = 0;
    /**
     * Starts true so scroll events before the first response cannot start another request; only a
     * successful response clears it.
     */
    boolean loading = true;
    boolean loadedAllData = false;
    CartBadgeView cartView;


    /**
     * Sets the in-flight flag before sending, so onScroll does not send a duplicate while a
     * response is pending.
     */
    private void loadProducts(){
        loading = true;
        Product.getBestSellers(this,page,tag,new BestSellerProductCallback(this));
    }

    @Override
    protected void initViews(){
        super.initViews();
        listView = (ListView) findViewById(R.id.listView);
        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);
        // Must exist before loadProducts runs, because the product callback appends into this
        // adapter.
        adapter = new ProductAdapter(this);

        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new BestSellerItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_feed1);
        // Setup runs only when the base class has not flagged the activity as finishing; otherwise
        // adapter and cartView stay null, which onDestroy and onResume check for.
        if(!splashShown) {
            Bundle bundle = getIntent().getExtras();
            layoutCode = bundle.getString("layout_code");
            layoutName = getIntent().getExtras().getString("layout_name");
            initViews();
            setToolbarTitle(bundle.getString("layout_name"));
            // The badge is added only when the shop setting is 1, and before Cart.load, so the
            // cart callback has a view to fill.
            if (app.shopSettings.showCartBadge == 1) {
                cartView = new CartBadgeView(this);
                ViewGroup layout = (ViewGroup) this.findViewById(R.id.rootLayout);
                layout.addView(cartView);
            }
            loadProducts();
            Cart.load(this, false, tag, new BestSellerCartCallback(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        Drawable searchDrawable = ContextCompat.getDrawable(this, R.drawable.action_search);
        // Tints the search icon with the configured button color; SRC_ATOP keeps the icon's shape
        // and replaces its color.
        searchDrawable.setColorFilter(app.buttonColor, PorterDuff.Mode.SRC_ATOP);
        // Item id 1000 is the value onOptionsItemSelected checks to open search.
        menu.add(Menu.NONE, 1000, 0, "Search")
                .setIcon(searchDrawable)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Null when setup was skipped in onCreate.
        if(adapter != null)
            adapter.reset();
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == 1000){
            Intent search = new Intent(this,ProductSearchActivity.class);
            startActivity(search);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!splashShown) {
            if (cartView != null)
                cartView.update();
            trackScreen("Menu - " + layoutName);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // One past the last visible row; e.g. rows 30 to 39 visible gives 30 + 10 = 40, and with
        // 40 items in total the bottom has been reached.
        final int lastItem = firstVisibleItem + visibleItemCount;

        // Zero when nothing is visible yet, such as before any rows exist.
        if(lastItem == 0) return;

        //not loading lower data and not first time
        if (!loadedAllData) {

            if (lastItem == totalItemCount) {
                //it is time to check state try to load next item
                if (loading) {

                } else {
                    // destroyed comes from the base class and stops new requests once the activity
                    // is torn down.
                    if(!destroyed) {
                        loadProducts();
                    }
                }
            }
        }
    }


    @Override
    public void refresh(View view){
        // Requests the page at the current page value and appends its rows; after successful loads
        // that is the next unseen page.
        loadProducts();
    }
}
