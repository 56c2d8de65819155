/*
 * Lists the ebook categories named in the menu's layout_param and opens the next module when one
 * is tapped. The title, layout code and parameter come from the intent extras. refresh loads the
 * categories through CategoryLoadCallback into the shared categories list, which CategoryAdapter
 * reads directly.
 */
package com.garronia.module.ebook_category;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.EBookCategory;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EBookCategory01Activity extends AbstractActivity {
    /**
     * Passed to EBookCategory.load as the request tag.
     */
    protected String tag = EBookCategory01Activity.class.getSimpleName();
    private String param;
    private ListView listView;
    CategoryAdapter adapter;
    /**
     * Filled by CategoryLoadCallback and read in place by CategoryAdapter and
     * CategoryClickListener.
     */
    List<EBookCategory> categories = new ArrayList<>();

    @Override
    protected void initViews() {
        super.initViews();

        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new CategoryAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CategoryClickListener(this));
        setToolbarTitle(layoutName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_layout);

        // All three extras are read before the splashShown check, so layoutCode and layoutName are
        // set on every creation.
        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");
        param =  getIntent().getExtras().getString("layout_param");

        if (!splashShown) {
            initViews();

            // The first load runs only on a fresh start, after initViews has created the adapter
            // that the callback will notify.
            refresh(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        trackScreen("Menu - " + layoutName);
    }

    @Override
    public void refresh(View v) {
        String[] ids;

        try {
            // The parameter is JSON whose "category" value is a comma-separated id list. For
            // example, {"category":"3,7"} gives ["3","7"].
            JSONObject customParam = new JSONObject(param);

            ids = customParam.getString("category").split(",");
        } catch (JSONException e) {
            // Bad JSON still triggers a load, with an empty id array.
            ids = new String[0];
            e.printStackTrace();
        }

        EBookCategory.load(this, ids, tag, new CategoryLoadCallback(this));
    }
}
