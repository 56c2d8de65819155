/*
 * Shows video categories in a grid. onCreate reads the "layout_code", "layout_name" and
 * "layout_param" extras. Unless the activity was restored, it builds the grid and calls refresh.
 * refresh parses category ids out of layout_param and requests them; VideoCategory01Callback
 * appends the results to the categories list, which the adapter reads directly. Tapping a cell
 * opens the next screen in the layout_code chain.
 */
package com.garronia.module.video_category;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.VideoCategory;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCategory01Activity extends AbstractActivity {

    protected String tag = VideoCategory01Activity.class.getSimpleName();
    private String layoutParam;
    private GridView gridView;

    VideoCategory01Adapter adapter;
    /**
     * Shared by the adapter and the callback. The adapter constructor swaps in a new list, so the
     * list created there is the one that gets filled.
     */
    List<VideoCategory> categories = new ArrayList<>();

    private void prepare() {
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_category_01);
        this.layoutCode = getIntent().getExtras().getString("layout_code");
        this.layoutName = getIntent().getExtras().getString("layout_name");
        this.layoutParam = getIntent().getExtras().getString("layout_param");

        // check has restored or not.
        if (!splashShown) {
            // initViews runs before refresh so the adapter exists before any result reaches the
            // callback.
            initViews();
            setToolbarTitle(layoutName);
            refresh(null);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        prepare();

        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);

        gridView = (GridView) findViewById(R.id.gridView);
        adapter = new VideoCategory01Adapter(this, this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new VideoCategory01ItemClickListener(this));

        setToolbarTitle(this.layoutName);
    }

    @Override
    public void onDestroy() {

        if(adapter != null)
            adapter.clear();

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!splashShown) {
            // Redraws the grid from the current list whenever the screen returns.
            if (adapter != null)
                adapter.notifyDataSetChanged();

            trackScreen("Menu - " + layoutName);

        }
    }

    @Override
    public void refresh(View view) {

        // Empty by default, so if layoutParam is not valid JSON or has no "category" string, the
        // request still goes out with no ids.
        String[] categories = {};

        try {
            JSONObject jsonObj = new JSONObject(this.layoutParam);
            String strCategories = jsonObj.getString("category");
            // For example, {"category":"12,15"} gives ["12","15"]. split does not trim spaces
            // around the ids.
            categories = strCategories.split(",");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        VideoCategory.getVideoCategories(this, categories, tag, new VideoCategory01Callback(this));

    }
}
