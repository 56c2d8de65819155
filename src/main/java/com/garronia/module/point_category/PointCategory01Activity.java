/*
 * Shows point categories in a grid. onCreate reads the layout extras, and initViews wires a
 * Category01Adapter and a click listener to the grid. refresh then asks
 * PointItemCategory.loadCategories for the ids in layoutParam, and Category01LoadCallback appends
 * the result to items, which the adapter reads directly. initViews must run before refresh,
 * because the callback uses adapter.
 */
package com.garronia.module.point_category;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.garronia.app.R;
import com.garronia.model.PointItemCategory;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PointCategory01Activity extends AbstractActivity {
    protected String tag = PointCategory01Activity.class.getSimpleName();
    private String layoutParam;
    private GridView gridView;
    Category01Adapter adapter;
    /**
     * Shared with the adapter and the load callback. The Category01Adapter constructor replaces
     * this list with a fresh one.
     */
    List<PointItemCategory> items = new ArrayList<PointItemCategory>();

    @Override
    protected void initViews() {
        super.initViews();

        networkFailedLayout = (LinearLayout)this.findViewById(R.id.networkFailedLayout);
        gridView = (GridView)this.findViewById(R.id.gridView);

        adapter = new Category01Adapter(this, this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new Category01ItemClickListener(this));
        setToolbarTitle(layoutName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_category_01);
        // All three extras are read before initViews and refresh, which use layoutName and
        // layoutParam.
        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");
        layoutParam = getIntent().getExtras().getString("layout_param");

        if (!splashShown) {
            initViews();
            setToolbarTitle(layoutName);
            // Passing null works because refresh never reads its View argument.
            refresh(null);
        }
    }

    @Override
    public void onDestroy() {
        if(adapter != null) {
            adapter.release();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        if(!splashShown) {
            if(adapter != null) {
                // Redraws the grid from items each time the screen returns to the foreground.
                adapter.notifyDataSetChanged();
            }
            trackScreen("Menu - " + layoutName);
        }
    }

    @Override
    public void refresh(View v) {
        String[] category;
        try {
            JSONObject param = new JSONObject(layoutParam);
            // A param such as {"category":"3,7"} yields ["3","7"]. Invalid JSON or a missing
            // "category" key gives an empty array, which is still sent to loadCategories.
            category = param.getString("category").split(",");
        } catch(JSONException ex) {
            category = new String[0];
            ex.printStackTrace();
        }

        PointItemCategory.loadCategories(this, category, tag, new Category01LoadCallback(this));
    }

}
