/*
 * Lists radio categories in a single-column list, each row with a name, a detail text and an
 * image. onCreate reads the layout extras and, only when the inherited splashShown flag is false,
 * wires the list view and calls refresh. refresh turns the comma-separated category ids in
 * layout_param into an array and asks RadioCategory.getCategoryList to load them.
 * RadioCategory02LoadCallback appends the results to categories, which RadioCategory02Adapter
 * reads by position.
 */
package com.garronia.module.radio_category;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.app.R;
import com.garronia.model.RadioCategory;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RadioCategory02Activity extends AbstractActivity {

    private String layoutParam;
    private ListView listView;

    protected String tag = RadioCategory02Activity.class.getSimpleName();

    List<RadioCategory> categories = new ArrayList<>();
    RadioCategory02Adapter adapter;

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

    /**
     * Releases the adapter before super.onDestroy; the null check covers the splashShown path, where
     * no adapter was built.
     */
    public void onDestroy() {
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
        trackScreen("Menu - " + layoutName);
    }


    public void refresh(View view) {
        String[] Category = null;
        try {
            JSONObject object = new JSONObject(layoutParam);
            // Example: {"category":"3,7"} gives ["3","7"]. A missing key or bad JSON falls to the
            // catch, and an empty array is sent instead.
            Category = object.getString("category").split(",");
        } catch (JSONException e) {
            Category = new String[0];
            e.printStackTrace();
        }
        RadioCategory.getCategoryList(RadioCategory02Activity.this, Category, tag,new RadioCategory02LoadCallback(this));
    }

    @Override
    protected void initViews() {
        super.initViews();

        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);
        listView = (ListView) findViewById(R.id.listView);

        // Built before refresh runs, since the load callback calls adapter.notifyDataSetChanged.
        adapter = new RadioCategory02Adapter(this,this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new RadioCategory02ItemClickListener(this));

        setToolbarTitle(layoutName);

    }

}
