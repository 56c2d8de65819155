/*
 * Lists point categories in a ListView. onCreate reads the layout extras, initViews binds a
 * Category02Adapter and a Category02ItemClickListener, and refresh requests the categories named
 * in layoutParam. Category02LoadCallback appends the results to items, the list the adapter reads,
 * and then notifies the adapter. onResume only tracks the screen and does not renotify the
 * adapter.
 */
package com.garronia.module.point_category;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.app.R;
import com.garronia.model.PointItemCategory;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PointCategory02Activity extends AbstractActivity {
    protected String tag = PointCategory02Activity.class.getSimpleName();
    private String layoutParam;
    private ListView listView;
    Category02Adapter adapter;
    /**
     * Created here, read by Category02Adapter and filled by Category02LoadCallback. The adapter
     * does not replace it.
     */
    List<PointItemCategory> items = new ArrayList<PointItemCategory>();

    @Override
    protected void initViews() {
        super.initViews();

        networkFailedLayout = (LinearLayout)this.findViewById(R.id.networkFailedLayout);
        listView = (ListView)this.findViewById(R.id.listView);

        adapter = new Category02Adapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new Category02ItemClickListener(this));
        // The header title is set only here, so layoutName must already be read in onCreate.
        setToolbarTitle(layoutName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_layout);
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
            // A comma list such as "3,7" splits to ["3","7"]. Invalid JSON or no "category" key
            // falls back to an empty array, which is still passed to loadCategories.
            category = param.getString("category").split(",");
        } catch(JSONException ex) {
            category = new String[0];
            ex.printStackTrace();
        }

        PointItemCategory.loadCategories(this, category, tag, new Category02LoadCallback(this));
    }
}
