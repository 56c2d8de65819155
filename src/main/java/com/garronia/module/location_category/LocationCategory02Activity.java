/*
 * Shows location categories as a vertical list. onCreate reads layout_code, layout_name and
 * layout_param from the intent, and initViews creates the list view and its adapter. refresh
 * requests the categories named in layout_param through LocationCategory.fetchCategories.
 * LocationCategory02Callback appends the result to the categories field that the adapter reads by
 * position, and Location02ItemClickListener handles taps.
 */
package com.garronia.module.location_category;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.LocationCategory;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationCategory02Activity extends AbstractActivity {
    protected String tag = LocationCategory02Activity.class.getSimpleName();
    LocationCategory02Adapter adapter;
    /**
     * Owned here but filled by the callback and read by the adapter; unlike the grid screen, the
     * adapter keeps this list rather than replacing it.
     */
    List<LocationCategory> categories = new ArrayList<>();
    private ListView listView;
    private String layoutParam;

    @Override
    protected void initViews() {
        super.initViews();

        this.networkFailedLayout = (LinearLayout)this.findViewById(R.id.networkFailedLayout);

        this.listView = (ListView)this.findViewById(R.id.listView);
        adapter = new LocationCategory02Adapter(this,this);
        this.listView.setAdapter(adapter);
        // The listener reads layoutCode and the adapter when a row is tapped, so both must be
        // assigned first.
        this.listView.setOnItemClickListener(new Location02ItemClickListener(this));

        this.setToolbarTitle(this.layoutName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_list_layout);

        this.layoutCode = this.getIntent().getExtras().getString("layout_code");
        this.layoutName = this.getIntent().getExtras().getString("layout_name");
        this.layoutParam = this.getIntent().getExtras().getString("layout_param");

        // Views and the first fetch are skipped while splashShown is set.
        if (!this.splashShown) {
            this.initViews();
            this.refresh(null);
        }
    }

    @Override
    public void onDestroy() {
        if(this.adapter != null) {
            adapter.release();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!this.splashShown) {
            // Only tracking happens here; the list is not redrawn on resume.
            trackScreen("Menu - " + this.layoutName);
        }
    }

    @Override
    public void refresh(View view) {
        String[] categoryCodes;
        try {
            JSONObject jObj = new JSONObject(this.layoutParam);
            // "a,b" becomes ["a","b"]; bad JSON or a missing key leaves an empty array, which is
            // still passed to fetchCategories.
            categoryCodes = jObj.getString("category").split(",");
        } catch (JSONException e) {
            categoryCodes = new String[0];
            e.printStackTrace();
        }
        LocationCategory.fetchCategories(this, categoryCodes, this.tag, new LocationCategory02Callback(this));
    }
}
