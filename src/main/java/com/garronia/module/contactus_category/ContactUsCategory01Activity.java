/*
 * Shows a grid of contact categories whose ids come, as a comma-separated list, from the
 * "category" key of the launching layout_param JSON. onCreate stores the extras, initViews
 * creates CategoryGridAdapter (which resets categories), and refresh fetches all ids in one call.
 * CategoryGridCallback appends the results and redraws the grid. A tap goes to
 * CategoryGridItemClickListener, which opens the next module named in layout_code.
 */
package com.garronia.module.contactus_category;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ContactUsCategory;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsCategory01Activity extends AbstractActivity {
    protected String tag = ContactUsCategory01Activity.class.getSimpleName();

    /**
     * Shared with the adapter and the callback; the adapter's constructor replaces it with a new
     * list.
     */
    List<ContactUsCategory> categories = new ArrayList<>();
    private GridView gridView;
    CategoryGridAdapter adapter;
    private String param;

    private void prepareViews() {
    }

    @Override
    protected void initViews() {
        super.initViews();
        prepareViews();

        networkFailedLayout = (LinearLayout) this.findViewById(R.id.networkFailedLayout);

        gridView = (GridView) this.findViewById(R.id.gridView);
        // Must exist before refresh runs, since the callback notifies this adapter.
        adapter = new CategoryGridAdapter(this, this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new CategoryGridItemClickListener(this));

        setToolbarTitle(layoutName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_category_01);

        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");
        // Kept so that refresh can parse it on each call.
        param = getIntent().getExtras().getString("layout_param");

        if (splashShown == false) {
            initViews();

            setToolbarTitle(layoutName);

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

        if (splashShown == false) {
            if (adapter != null) {
                // Redraws on return so grid cells are bound again.
                adapter.notifyDataSetChanged();
            }

            trackScreen("Menu - " + layoutName);
        }
    }

    @Override
    public void refresh(View v) {
        String[] categoryIds;
        try {
            JSONObject jsonObject = new JSONObject(param);
            // e.g. {"category":"3,7"} gives the ids "3" and "7"; a missing key or malformed JSON
            // gives an empty array, which is still passed to fetchCategories.
            categoryIds = jsonObject.getString("category").split(",");
        } catch (JSONException ex) {
            categoryIds = new String[0];
            ex.printStackTrace();
        }

        ContactUsCategory.fetchCategories(this, categoryIds, tag, new CategoryGridCallback(this));
    }
}
