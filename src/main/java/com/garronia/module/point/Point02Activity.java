/*
 * Lists the reward items of one point category on a fixed background colour, using PointAdapter
 * for the rows. The category is taken from the intent or built from the JSON "layout_param".
 * Depending on API version and whether the category has a name, categories or items are then
 * fetched, and without a category the screen closes. Answers come back through
 * Point02CategoryCallback and Point02ItemsCallback built on this activity. Row taps go to a
 * Point02ItemClickListener.
 */
package com.garronia.module.point;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.PointItem;
import com.garronia.model.PointItemCategory;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Point02Activity extends AbstractActivity {
    PointItemCategory category;

    private ListView listView;
    PointAdapter adapter;

    protected String simpleName = Point02Activity.class.getSimpleName();
    List<PointItem> items = new ArrayList<>();

    /**
     * Sends category.code, which the layout_param path fills from API version 6 on, so the version
     * 8 condition in onCreate ensures it there.
     */
    private void loadCategories(){
        PointItemCategory.fetchCategories(this, category.code, simpleName, new Point02CategoryCallback(this));
    }

    /**
     * API version 6 and later identify the category by code, older ones by its numeric id as a
     * string, for example "12" for id 12.
     */
    final void loadItems(){
        String categoryParam;
        if (app.shopSettings.apiVersion >= 6){
            categoryParam = category.code;
        } else {
            categoryParam = String.valueOf(category.id);
        }
        PointItem.fetchItems(this, categoryParam, simpleName, new Point02ItemsCallback(this));
    }

    @Override
    protected void initViews(){
        super.initViews();

        View aLayout = findViewById(R.id.rootLayout);
        // The root view gets the fixed background colour before the list is set up.
        aLayout.setBackgroundResource(R.color.bg_fixed_color);

        listView = (ListView) findViewById(R.id.listView);
        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);

        adapter = new PointAdapter(this, this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new Point02ItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_feed1);

        if (!splashShown) {
            Bundle bundle = getIntent().getExtras();
            layoutCode = bundle.getString("layout_code");
            // A null category makes the branch below build one from the layout parameter.
            category = bundle.getParcelable("category");

            initViews();

            if (category == null){
                // No category passed: build it from the layout parameter
                setToolbarTitle(bundle.getString("layout_name"));
                String categoryParam = bundle.getString("layout_param");
                category = new PointItemCategory();
                try {
                    // layout_param is JSON with a "category" key: an int below API version 6 and a
                    // string from version 6. On a JSON error there is no category and the screen
                    // closes.
                    JSONObject paramJson = new JSONObject(categoryParam);
                    if (app.shopSettings.apiVersion < 6){
                        category.id = paramJson.getInt("category");
                    } else {
                        category.code = paramJson.getString("category");
                    }
                } catch (JSONException jex){
                    jex.printStackTrace();
                    category = null;
                }
            } else {
                setToolbarTitle(category.name);
            }

            // Only the id or code of a layout_param category is set here. With API version 8 or
            // later and an empty name the categories are fetched first; any named category goes
            // straight to its items.
            if (category != null && (category.name == null || category.name.equals("")) && app.shopSettings.apiVersion >= 8){
                loadCategories();
            } else if (category != null) {
                loadItems();
            } else {
                finish();
            }
        }
    }

    /**
     * Every refresh requests the item list again.
     */
    @Override
    public void refresh(View view){
        loadItems();
    }

    @Override
    public void onResume(){
        super.onResume();

        // The screen is tracked only when the category has a non-empty name.
        if (!splashShown && category != null && category.name != null && !category.name.equals("")){
            trackScreen("Point Redemption Category - " + category.name);
        }
    }

    @Override
    public void onDestroy(){
        // The adapter's notifyDataChanged runs before the base class tears down.
        if (adapter != null){
            adapter.notifyDataChanged();
        }
        super.onDestroy();
    }
}
