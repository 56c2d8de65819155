/*
 * Lists point categories with the first one highlighted. onCreate reads the layout extras,
 * initViews attaches a Category03Adapter and a Category03ItemClickListener, and refresh loads the
 * categories listed in layoutParam. Category03LoadCallback appends the result to items, but the
 * Category03Adapter constructor creates that list, so initViews has to run before any load result
 * arrives.
 */
package com.garronia.module.point_category;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.app.R;
import com.garronia.model.PointItemCategory;
import com.garronia.single_theme.AbstractActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PointCategory03Activity extends AbstractActivity {
    protected String tag = PointCategory03Activity.class.getSimpleName();
    private String layoutParam;
    private ListView listView;
    Category03Adapter adapter;
    /**
     * Left null here. It becomes an empty list only when initViews builds the adapter.
     */
    List<PointItemCategory> items;

    @Override
    protected void initViews() {
        super.initViews();

        listView = (ListView)this.findViewById(R.id.listView);
        networkFailedLayout = (LinearLayout)this.findViewById(R.id.networkFailedLayout);

        adapter = new Category03Adapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new Category03ItemClickListener(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_layout);

        if (!splashShown) {
            Bundle icicle = getIntent().getExtras();
            // The extras are read only on this path. When splashShown is true these fields stay
            // unset, and onResume likewise skips tracking.
            layoutCode = getIntent().getExtras().getString("layout_code");
            layoutName = getIntent().getExtras().getString("layout_name");
            layoutParam = getIntent().getExtras().getString("layout_param");

            if (!splashShown) {
                initViews();
                setToolbarTitle(layoutName);
                refresh(null);
            }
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
            trackScreen("Menu - " + layoutName);
        }
    }

    @Override
    public void refresh(View v) {
        String[] category;
        try {
            JSONObject param = new JSONObject(layoutParam);
            // Given {"category":"3,7"} the ids become ["3","7"]. On a JSONException the request
            // goes out with an empty array.
            category = param.getString("category").split(",");
        } catch(JSONException ex) {
            category = new String[0];
            ex.printStackTrace();
        }

        PointItemCategory.loadCategories(this, category, tag, new Category03LoadCallback(this));
    }

}
