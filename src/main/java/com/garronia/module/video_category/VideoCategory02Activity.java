/*
 * Shows video categories as a list of rows with name, thumbnail and a shortened description. It
 * follows the same flow as the grid screen: it reads the layout extras, builds the list and
 * requests categories unless restored. VideoCategory02Callback fills the shared categories list,
 * and tapping a row opens the next screen from layout_code.
 */
package com.garronia.module.video_category;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.VideoCategory;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCategory02Activity extends AbstractActivity {

    protected String tag = VideoCategory02Activity.class.getSimpleName();
    private String layoutParam;
    private ListView listView;

    VideoCategory02Adapter adapter;
    /**
     * Filled by the callback and read directly by the adapter, which has no copy of its own.
     */
    List<VideoCategory> categories = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_layout);
        this.layoutCode = getIntent().getExtras().getString("layout_code");
        this.layoutName = getIntent().getExtras().getString("layout_name");
        this.layoutParam = getIntent().getExtras().getString("layout_param");

        // check has restored or not.
        if (!splashShown) {
            // The adapter is created here before refresh, so a result always has an adapter to
            // notify.
            initViews();
            refresh(null);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);

        listView = (ListView) findViewById(R.id.listView);
        adapter = new VideoCategory02Adapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new VideoCategory02ItemClickListener(this));

        setToolbarTitle(this.layoutName);
    }

    @Override
    public void onDestroy() {

        if (adapter != null)
            adapter.clear();

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!splashShown) {

            // Unlike the grid screen, resume only tracks the screen and does not redraw the list.
            trackScreen("Menu - " + layoutName);

        }
    }

    @Override
    public void refresh(View view) {

        // Stays empty if parsing fails, and the request is still sent.
        String[] categories = {};

        try {
            JSONObject jsonObj = new JSONObject(this.layoutParam);
            String strCategories = jsonObj.getString("category");
            // For example, "3,9" gives ["3","9"], and a single id gives a one-element array.
            categories = strCategories.split(",");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        VideoCategory.getVideoCategories(this, categories, tag, new VideoCategory02Callback(this));

    }


}
