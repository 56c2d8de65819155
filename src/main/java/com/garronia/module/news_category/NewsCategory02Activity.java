/*
 * Shows news categories as a list and opens the next screen when a row is tapped. onCreate reads
 * the intent extras, and initViews binds the list to a Category02Adapter and a
 * Category02ItemClickListener. refresh then requests the categories named in the layout parameter.
 * Category02LoadCallback adds the fetched items to newsCategories, which the adapter reads
 * directly.
 */
package com.garronia.module.news_category;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.NewsCategory;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsCategory02Activity extends AbstractActivity {
    protected String logTag = NewsCategory02Activity.class.getSimpleName();
    Category02Adapter adapter;
    /**
     * The adapter reads this list for its rows and Category02LoadCallback fills it;
     * Category02Adapter never replaces it.
     */
    List<NewsCategory> newsCategories = new ArrayList<NewsCategory>();
    private ListView listView;
    private String layoutParam;

    @Override
    protected void initViews() {
        super.initViews();

        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);

        listView = (ListView) findViewById(R.id.listView);
        adapter = new Category02Adapter(this, NewsCategory02Activity.this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new Category02ItemClickListener(this));

        setToolbarTitle(layoutName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_layout);

        // These fields must be set before initViews and refresh run, because those methods read
        // layoutName and layoutParam.
        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");
        layoutParam = getIntent().getExtras().getString("layout_param");

        if (!splashShown) {
            initViews();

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
            trackScreen("Menu - " + layoutName);
        }
    }

    @Override
    public void refresh(View view) {
        String[] categories;
        try {
            // The "category" value is a comma-separated string, so "3,7" becomes ["3", "7"]. On a
            // parse error or a missing key, an empty array is sent instead.
            categories = new JSONObject(layoutParam).getString("category").split(",");
        } catch (JSONException e) {
            categories = new String[0];
            e.printStackTrace();
        }

        NewsCategory.fetchCategories(this, categories, logTag, new Category02LoadCallback(this));
    }
}
