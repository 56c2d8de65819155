/*
 * Shows information categories in a grid and opens a category's module screen when one is tapped.
 * onCreate reads layout_code, layout_name and layout_param from the intent. Unless splashShown is
 * set, it then builds the views and adapter, and refresh asks InformationCategory.loadCategories
 * for the values listed under "category" in layout_param. GridCategoryLoadCallback appends the
 * results to categories, which the adapter reads directly, and GridItemClickListener uses
 * layoutCode to choose the next screen. A search action in the options menu opens the information
 * search screen.
 */
package com.garronia.module.information_category;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.InformationCategory;
import com.garronia.module.information_feed.InformationSearchActivity;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Information Category Grid Layout
 **/
public class InformationCategory01Activity extends AbstractActivity {

    /**
     * Null until initViews runs, and initViews is skipped when splashShown is set.
     */
    CategoryGridAdapter adapter;
    private GridView gridView;
    private String layoutParam;
    protected String tag = InformationCategory01Activity.class.getSimpleName();
    /**
     * Shared with the adapter and the load callback; the adapter constructor replaces it with a
     * fresh empty list.
     */
    List<InformationCategory> categories = new ArrayList<>();

    @Override
    protected void initViews() {
        super.initViews();

        networkFailedLayout = findViewById(R.id.networkFailedLayout);
        gridView = findViewById(R.id.gridView);

        adapter = new CategoryGridAdapter(this, InformationCategory01Activity.this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GridItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_category_01);

        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");
        // JSON text whose "category" field holds comma-separated values, e.g. {"category":"3,7"}
        // requests "3" and "7".
        layoutParam = getIntent().getExtras().getString("layout_param");

        if (!splashShown) {
            initViews();

            setToolbarTitle(layoutName);
            refresh(null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.action_search);
        drawable.setColorFilter(app.buttonColor, PorterDuff.Mode.SRC_ATOP);
        // Item id 1000 is the one onOptionsItemSelected matches to open search, and the icon is
        // tinted with the app's button color.
        menu.add(0, 1000, 0, "Search").setIcon(drawable).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // adapter is null when splashShown kept initViews from running.
        if (adapter != null) {
            adapter.release();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1000:
                startActivity(new Intent(this, InformationSearchActivity.class));
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        trackScreen("Menu - " + layoutName);
    }

    @Override
    public void refresh(View view) {
        String[] categories;
        try {
            JSONObject paramObject = new JSONObject(layoutParam);
            String categoryParam = paramObject.getString("category");
            categories = categoryParam.split(",");
        } catch (JSONException e) {
            categories = new String[] {};
            e.printStackTrace();
        }

        InformationCategory.loadCategories(this, categories, tag, new GridCategoryLoadCallback(this));
    }
}
