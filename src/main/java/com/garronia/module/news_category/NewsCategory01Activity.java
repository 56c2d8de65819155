/*
 * Shows news categories in a grid and opens the next screen when one is tapped. onCreate reads the
 * intent extras, then initViews wires the grid to a Category01Adapter and a click listener.
 * refresh then asks NewsCategory.fetchCategories for the categories named in the layout parameter.
 * Category01LoadCallback appends the results to newsCategories, the list the adapter reads
 * directly, and redraws the grid.
 */
package com.garronia.module.news_category;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.NewsCategory;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsCategory01Activity extends AbstractActivity {
    protected String logTag = NewsCategory01Activity.class.getSimpleName();
    Category01Adapter adapter;
    /**
     * This list is shared with the adapter and the load callback, and the adapter's constructor
     * replaces it with a fresh empty list.
     */
    List<NewsCategory> newsCategories = new ArrayList<NewsCategory>();
    private GridView gridView;
    private String layoutParam;

    @Override
    protected void initViews() {
        super.initViews();
        initialize();

        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);

        gridView = (GridView) findViewById(R.id.gridView);
        adapter = new Category01Adapter(this, NewsCategory01Activity.this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new Category01ItemClickListener(this));

        setToolbarTitle(layoutName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_category_01);

        // The extras are read before initViews and refresh because those methods use layoutName
        // and layoutParam.
        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");
        layoutParam = getIntent().getExtras().getString("layout_param");

        if (!splashShown) {
            initViews();
            setToolbarTitle(layoutName);

            refresh(null);
        }
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!splashShown) {
            if (adapter != null) {
                // Redraws the cells on return to the screen so they reflect the current contents
                // of the shared list.
                adapter.notifyDataSetChanged();
            }

            trackScreen("Menu - " + layoutName);
        }
    }

    @Override
    public void refresh(View view) {
        String[] categories;
        try {
            // For example, a parameter of {"category":"3,7"} yields ["3", "7"]. A parameter
            // without that key throws JSONException and falls back to an empty array, and the
            // fetch still runs.
            categories = new JSONObject(layoutParam).getString("category").split(",");
        } catch (JSONException e) {
            categories = new String[0];
            e.printStackTrace();
        }

        NewsCategory.fetchCategories(this, categories, logTag, new Category01LoadCallback(this));
    }

    private void initialize() {
    }
}
