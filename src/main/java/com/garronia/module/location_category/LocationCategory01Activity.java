/*
 * Shows location categories in a two-column grid. onCreate reads layout_code, layout_name and
 * layout_param from the launching intent, and initViews builds the grid and its adapter. refresh
 * then asks LocationCategory.fetchCategories for the categories named in layout_param.
 * LocationCategory01Callback appends the result to the shared categories list, which the adapter
 * reads directly, and taps go to Location01ItemClickListener.
 */
package com.garronia.module.location_category;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.LocationCategory;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationCategory01Activity extends AbstractActivity {
	/**
	 * Passed along with every fetchCategories request.
	 */
	protected String tag = LocationCategory01Activity.class.getSimpleName();
	LocationCategory01Adapter adapter;
    /**
     * Shared with the adapter and callback; the adapter's constructor replaces this list, so
     * results land in the list created during initViews.
     */
    List<LocationCategory> categories = new ArrayList<>();
    private GridView gridView;
    private String layoutParam;

    private void init() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        this.init();

        networkFailedLayout = (LinearLayout)findViewById(R.id.networkFailedLayout);

        gridView = (GridView)findViewById(R.id.gridView);
        adapter = new LocationCategory01Adapter(this,this);
        gridView.setAdapter(adapter);
        // The listener reads layoutCode and the adapter at tap time, so both must be set before
        // the user can tap.
        gridView.setOnItemClickListener(new Location01ItemClickListener(this));

        this.setToolbarTitle(this.layoutName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_product_category_01);

        this.layoutCode = this.getIntent().getExtras().getString("layout_code");
        this.layoutName = this.getIntent().getExtras().getString("layout_name");
        this.layoutParam = this.getIntent().getExtras().getString("layout_param");

        // While splashShown is set, onCreate neither builds the views nor fetches data.
        if (!this.splashShown) {
            this.initViews();
            this.setToolbarTitle(this.layoutName);
            this.refresh(null);
        }
    }

    @Override
    public void onDestroy() {
        if (this.adapter!=null) {
            this.adapter.release();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!this.splashShown){
            if (this.adapter != null) {
                // Redraws every cell so the grid reflects any change to the shared list made while
                // the screen was paused.
                this.adapter.notifyDataSetChanged();
            }
            trackScreen("Menu - " + this.layoutName);
        }
    }

    @Override
    public void refresh(View view) {
        String[] categoryCodes;
        try {
            JSONObject jObj = new JSONObject(this.layoutParam);
            // For example {"category":"a,b"} gives ["a","b"]; bad JSON or a missing key falls back
            // to an empty array, which is still sent to fetchCategories.
            categoryCodes = jObj.getString("category").split(",");
        } catch (JSONException e) {
            categoryCodes = new String[0];
            e.printStackTrace();
        }
        LocationCategory.fetchCategories(this, categoryCodes, this.tag, new LocationCategory01Callback(this));
    }
}
