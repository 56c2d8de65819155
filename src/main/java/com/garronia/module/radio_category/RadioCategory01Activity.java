/*
 * Lists radio categories in a two-column grid. onCreate reads the layout extras and, only when the
 * inherited splashShown flag is false, builds the grid and starts a load through refresh. The
 * categories list is shared: RadioCategory01LoadCallback appends to it and RadioCategory01Adapter
 * reads it by position. So initViews must run before refresh, or the callback finds no adapter to
 * notify.
 */
package com.garronia.module.radio_category;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.garronia.app.R;
import com.garronia.model.RadioCategory;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RadioCategory01Activity extends AbstractActivity {

    private String layoutParam;
    private GridView gridView;

    protected String tag = RadioCategory01Activity.class.getSimpleName();

    List<RadioCategory> categories = new ArrayList<>();
    RadioCategory01Adapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_category_01);

        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");
        layoutParam = getIntent().getExtras().getString("layout_param");
        if (!splashShown) {
            initViews();
            setToolbarTitle(layoutName);
            refresh(null);
        }

    }

    /**
     * The null check covers the splashShown path, where initViews never ran and no adapter was built.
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

    /**
     * The view parameter is unused. Example: layout_param {"category":"3,7"} gives ["3","7"]. A
     * missing key or malformed JSON gives an empty array, which is still sent to getCategoryList.
     */
    public void refresh(View view) {
        String[] Category = null;
        try {
            JSONObject object = new JSONObject(layoutParam);
            Category = object.getString("category").split(",");
        } catch (JSONException e) {
            Category = new String[0];
            e.printStackTrace();
        }

        RadioCategory.getCategoryList(RadioCategory01Activity.this, Category, tag,new RadioCategory01LoadCallback(this));
    }

    @Override
    protected void initViews() {
        super.initViews();

        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);

        gridView = (GridView) findViewById(R.id.gridView);

        // The adapter constructor replaces categories with a new empty list, so it must run before
        // any results arrive.
        adapter = new RadioCategory01Adapter(this,this);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new RadioCategory01ItemClickListener(this));
        setToolbarTitle(layoutName);

    }

}
