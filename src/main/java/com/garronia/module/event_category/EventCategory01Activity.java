/*
 * Shows a list of event categories selected by the screen's layout parameters. onCreate reads the
 * layout extras and, outside preview, builds the list and calls refresh. refresh parses
 * comma-separated category ids from the layout_param JSON and asks EventCategory to load them.
 * CategoryListener appends the results to the shared categories list that CategoryAdapter reads,
 * and CategoryItemClickListener opens the next screen for a tapped row.
 */
package com.garronia.module.event_category;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.EventCategory;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventCategory01Activity extends AbstractActivity {

    protected String className = EventCategory01Activity.class.getSimpleName();
    private ListView listView;
    CategoryAdapter adapter;
    private String layoutParam;
    /**
     * Shared with CategoryAdapter, CategoryListener and CategoryItemClickListener, which index,
     * fill and read it by position.
     */
    List<EventCategory> categories = new ArrayList<>();

    @Override
    protected void initViews() {
        super.initViews();
        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);

        listView = (ListView) findViewById(R.id.listView);

        adapter = new CategoryAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CategoryItemClickListener(this));
        setToolbarTitle(layoutName);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_layout);

        // The result of getExtras() is used without a check, so the launching intent must carry
        // these extras.
        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");
        layoutParam = getIntent().getExtras().getString("layout_param");

        // When the splash screen was started instead, no views are set up and nothing is loaded.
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

        String categoryId = null;
        try {
            // A missing or malformed layout_param, or a missing category key, is caught here and
            // leaves categoryId null, so an empty id array is sent.
            JSONObject jsonObject = new JSONObject(layoutParam != null ? layoutParam : "");
            categoryId = jsonObject.getString("category");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String[] categoryIds = new String[0];
        if (categoryId != null) {
            // For example, "3,7" gives ids "3" and "7". Spaces are kept, so "3, 7" gives " 7".
            categoryIds = categoryId.split(",");
        }

        // className is sent with the request. The results arrive in CategoryListener, which
        // appends them to categories.
        EventCategory.loadCategories(this, categoryIds, className, new CategoryListener(this));
    }

}
