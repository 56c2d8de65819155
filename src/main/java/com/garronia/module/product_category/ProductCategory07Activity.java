/*
 * Shows the categories named in its launch parameters as a list, with a search action and, when
 * shop settings ask for it, a cart badge. onCreate reads layout_code, layout_name and layout_param
 * from the intent extras, then builds the views, starts the category load through refresh and
 * loads the cart. The category callback fills the categories list and notifies the adapter, and
 * the item click listener hands the chosen category to the next screen.
 */
package com.garronia.module.product_category;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.Cart;
import com.garronia.model.ProductCategory;
import com.garronia.module.product_feed.ProductSearchActivity;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.view.CartBadgeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductCategory07Activity extends AbstractActivity {

    @Override
    protected void initViews() {
        super.initViews();

        networkFailedLayout = (LinearLayout)findViewById(R.id.networkFailedLayout);
        listView = (ListView)findViewById(R.id.listView);

        // The adapter must exist before refresh runs, since the load callback calls
        // notifyDataSetChanged on it.
        adapter = new ProductCategory07Adapter(this, this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ProductCategory07ItemClickListener(this));

        setToolbarTitle(layoutName);
    }

    protected String screenName = ProductCategory07Activity.class.getSimpleName();
    ProductCategory07Adapter adapter;
    /**
     * Filled by the load callback and read directly by the adapter. It starts empty, so the list
     * shows nothing until a load succeeds.
     */
    List<ProductCategory> categories = new ArrayList<>();

    private ListView listView;
    CartBadgeView cartBadge;
    private String layoutParam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_layout);

        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");
        layoutParam = getIntent().getExtras().getString("layout_param");

        // When splashShown is true, none of this setup runs and cartBadge stays null.
        if (!splashShown) {
            initViews();
            refresh(null);

            // A showCartBadge value of 1 adds the badge to the root layout; any other value leaves
            // cartBadge null.
            if (app.shopSettings.showCartBadge == 1) {
                cartBadge = new CartBadgeView(this);
                ViewGroup rootLayout = (ViewGroup)findViewById(R.id.rootLayout);
                rootLayout.addView(cartBadge);
            }

            Cart.load(this, false, screenName,
                    new ProductCategory07CartCallback(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Drawable searchIcon = ContextCompat.getDrawable(this, R.drawable.action_search);
        searchIcon.setColorFilter(app.buttonColor, PorterDuff.Mode.SRC_ATOP);
        // Item id 1000 is the value onOptionsItemSelected checks before opening product search.
        menu.add(0, 1000, 0, "Search").
                setIcon(searchIcon).
                setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.release();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == 1000) {
            startActivity(new Intent(this, ProductSearchActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!splashShown) {
            // The badge is refreshed on every resume, not only at creation.
            if (cartBadge != null) { cartBadge.update(); }

            trackScreen("Menu - " + layoutName);
        }
    }

    @Override
    public void refresh(View view) {
        String[] categoryIds;
        try {
            // layoutParam is expected to be JSON with a "category" string of comma-separated ids:
            // {"category":"3,8"} yields ["3", "8"].
            JSONObject jsonParam = new JSONObject(layoutParam);
            String category = jsonParam.getString("category");
            categoryIds = category.split(",");

        } catch (JSONException e) {
            // A parse failure, including a missing "category" key, loads with an empty id array.
            categoryIds = new String[]{};
            e.printStackTrace();

        }

        ProductCategory.load(this, categoryIds, screenName,
                new ProductCategory07Callback(this));
    }

}
