/*
 * Shows product categories in a two-column StaggeredGridView backed by a ProductCategory04Adapter.
 * The category codes come from the comma-separated "category" key of the layout_param extra.
 * onCreate reads the extras, then, unless splashShown is set, builds the grid and calls refresh,
 * which passes the codes to ProductCategory.load with a ProductCategory04Callback. It also adds a
 * cart badge when the shop settings ask for one and starts Cart.load with a
 * ProductCategory04CartCallback. A search action in the options menu opens ProductSearchActivity.
 */
package com.garronia.module.product_category;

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

import com.garronia.app.R;
import com.garronia.model.Cart;
import com.garronia.model.ProductCategory;
import com.garronia.module.product_feed.ProductSearchActivity;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.view.CartBadgeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductCategory04Activity extends AbstractActivity {
    protected String tag = ProductCategory04Activity.class.getSimpleName();

    private String layoutParam;
    private StaggeredGridView gridView;
    ProductCategory04Adapter categoryAdapter;
    CartBadgeView bannerView;

    List<ProductCategory> categories = new ArrayList<>();

    @Override
    protected void initViews() {
        super.initViews();
        // Assigns the inherited networkFailedLayout field to this layout's view.
        networkFailedLayout = (LinearLayout) this.findViewById(R.id.networkFailedLayout);

        categoryAdapter = new ProductCategory04Adapter(this, this);
        gridView = (StaggeredGridView) this.findViewById(R.id.grid);
        // Two columns; the layout is the same multiple-column one used by the 03, 05 and 06
        // screens.
        gridView.setColumnCount(2);
        gridView.setAdapter(categoryAdapter);

        setToolbarTitle(layoutName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_column);
        // The extras are read even when splashShown, and before initViews, because initViews uses
        // layoutName and refresh parses layoutParam.
        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");
        layoutParam = getIntent().getExtras().getString("layout_param");

        if (!splashShown) {

            initViews();
            // A null view is passed because refresh never reads its argument.
            refresh(null);

            // The badge exists only when the setting equals 1; otherwise bannerView stays null,
            // and onResume checks for that.
            if (app.shopSettings.showCartBadge == 1) {
                bannerView = new CartBadgeView(this);
                ViewGroup rootLayout = (ViewGroup) findViewById(R.id.rootLayout);
                rootLayout.addView(bannerView);
            }

            Cart.load(this, false, tag,
                    new ProductCategory04CartCallback(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Drawable icon = ContextCompat.getDrawable(this, R.drawable.action_search);
        icon.setColorFilter(app.accentColor, PorterDuff.Mode.SRC_ATOP);
        // The icon is tinted with the accent colour through SRC_ATOP, so only its opaque pixels
        // take the colour. Item id 1000 is the one onOptionsItemSelected checks for.
        menu.add(0, 1000, 0, "Search").setIcon(icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {

        // The adapter is null when splashShown skipped initViews, so it is released only if it was
        // created.
        if (categoryAdapter != null) {
            categoryAdapter.release();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1000) {
            startActivity(new Intent(this, ProductSearchActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Nothing is refreshed or tracked on resume while splashShown is set.
        if (!splashShown) {
            if (bannerView != null) {
                bannerView.update();
            }

            trackScreen("Menu - " + layoutName);
        }
    }

    @Override
    public void refresh(View view) {
        // Defaults to an empty array, so a missing "category" key still calls load, with no codes.
        // For example, "7,8,11" becomes three codes. split does not trim spaces after the commas.
        String[] categoryCode = new String[0];
        try {
            categoryCode = new JSONObject(layoutParam).getString("category").split(",");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ProductCategory.load(this, categoryCode, tag, new ProductCategory04Callback(this));
    }
}
