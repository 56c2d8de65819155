/*
 * Lists contact categories read from the comma-separated "category" value of layout_param, in a
 * ListView. initViews must run before refresh, because CategoryListCallback appends to categories
 * and notifies the ContactUsCategoryAdapter created there. CategoryListItemClickListener then
 * opens the next module for the tapped category. When splashShown is true, both the view setup and
 * the fetch are skipped.
 */
package com.garronia.module.contactus_category;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ContactUsCategory;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsCategory02Activity extends AbstractActivity {
    protected String tag = ContactUsCategory02Activity.class.getSimpleName();

    private ListView listView;
    /**
     * Starts empty; CategoryListCallback only appends to it.
     */
    List<ContactUsCategory> categories = new ArrayList<>();
    private String param;

    ContactUsCategoryAdapter adapter;

    @Override
    protected void initViews() {
        super.initViews();
        networkFailedLayout = (LinearLayout) this.findViewById(R.id.networkFailedLayout);

        listView = (ListView) this.findViewById(R.id.listView);
        // Created before the first fetch so the callback has an adapter to notify.
        adapter = new ContactUsCategoryAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CategoryListItemClickListener(this));

        setToolbarTitle(layoutName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_layout);

        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");
        // Kept so that refresh can parse it on each call.
        param = getIntent().getExtras().getString("layout_param");

        if (splashShown == false) {
            initViews();

            refresh(null);
        }
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.refresh();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (splashShown == false) {
            // No tracking happens when setup was skipped.
            trackScreen("Menu - " + layoutName);
        }
    }

    @Override
    public void refresh(View v) {
        String[] categoryIds;
        try {
            JSONObject jsonObject = new JSONObject(param);
            // e.g. {"category":"5"} gives a single id; a parse failure gives an empty array, which
            // is still passed to fetchCategories.
            categoryIds = jsonObject.getString("category").split(",");
        } catch (JSONException ex) {
            categoryIds = new String[0];
            ex.printStackTrace();
        }

        ContactUsCategory.fetchCategories(this, categoryIds, tag, new CategoryListCallback(this));
    }
}
