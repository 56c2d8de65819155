/*
 * Shows a list of gallery categories and opens the one the user taps. onCreate reads the menu
 * extras, builds the list and adapter in initViews, then calls refresh, which parses the category
 * ids from layoutParam and asks GalleryCategory to load them. CategoryListCallback appends the
 * results to the shared categories list that CategoryAdapter reads, and ItemClickListener starts
 * the activity named by layoutCode.
 */
package com.garronia.module.gallery;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.GalleryCategory;
import com.garronia.single_theme.AbstractActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Gallery01Activity extends AbstractActivity {

    /**
     * Created empty by the CategoryAdapter constructor and filled by CategoryListCallback; the
     * adapter reads its rows straight from this list.
     */
    List<GalleryCategory> categories;
    private String layoutParam;
    protected String className = Gallery01Activity.class.getSimpleName();
    private ListView listView;

    CategoryAdapter adapter;

    @Override
    protected void initViews() {
        super.initViews();

        listView = (ListView) findViewById(R.id.listView);

        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);

        // The adapter must exist before refresh runs, because its constructor creates the
        // categories list that the load callback appends to.
        adapter = new CategoryAdapter(this, this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_layout);

        if (!splashShown) {
            //Get menu configuration
            Bundle bundle = getIntent().getExtras();
            layoutCode = bundle.getString("layout_code");
            layoutName = bundle.getString("layout_name");
            layoutParam = bundle.getString("layout_param");

            if (!splashShown) {
                // Init views
                initViews();

                // Set title bar text
                setToolbarTitle(layoutName);

                // Load category list
                refresh(null);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (adapter != null)
            adapter.reset();

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!splashShown)
            trackScreen("Menu - " + layoutName);
    }

    @Override
    public void refresh(View view) {
        String[] categoryArr;
        try {
            JSONObject menuParams = new JSONObject(layoutParam);
            // A category value of "3,7,12" becomes the ids "3", "7" and "12"; a missing key or
            // unparsable JSON falls back to an empty id array.
            categoryArr = menuParams.getString("category").split(",");
        } catch (JSONException e) {
            categoryArr = new String[0];
            e.printStackTrace();
        }

        GalleryCategory.loadCategories(this, categoryArr, className, new CategoryListCallback(this));
    }
}
