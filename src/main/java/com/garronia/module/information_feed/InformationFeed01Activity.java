/*
 * Lists the information items of one category, a page at a time. The category either comes
 * parceled in the Intent or is built from the "category" value of a layout parameter JSON. On API
 * 8 and later, a category without a name is fetched first through FeedCategoryCallback, which then
 * requests the first page. Each page goes through Information.loadByCategory to FeedListCallback,
 * which appends items and updates currentPage, loading and loadedAll. onScroll uses those flags to
 * ask for the next page when the last row becomes visible.
 */
package com.garronia.module.information_feed;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.adapter.InformationFeedAdapter;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.Information;
import com.garronia.model.InformationCategory;
import com.garronia.single_theme.AbstractActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationFeed01Activity extends AbstractActivity implements ListView.OnScrollListener {

    private ListView listView;

    InformationFeedAdapter adapter;

    protected String tag = InformationFeed01Activity.class.getSimpleName();

    /**
     * The server knows the category by its code from API version 6 and by its numeric id before
     * that. It becomes null when the layout parameter cannot be parsed, and the activity then
     * finishes.
     */
    InformationCategory category;

    /**
     * The next page to request. It starts at 0 and is incremented by FeedListCallback after each
     * full page.
     */
    int currentPage = 0;

    /**
     * Starts true so scrolling cannot request a page before the first result has arrived and
     * cleared it.
     */
    boolean loading = true;

    /**
     * Set once a page shorter than pageSize arrives, which stops scroll-triggered loads.
     */
    boolean loadedAll = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_feed1);

        Bundle extras = getIntent().getExtras();

        // Read even when splashShown is set. FeedItemClickListener uses it to pick the detail
        // activity.
        layoutCode = extras.getString("layout_code");

        if (!splashShown) {
            category = extras.getParcelable("category");
            // The adapter keeps the category it is built with, so the category is created first.
            boolean parceled = category != null;
            if (!parceled) {
                category = new InformationCategory();
            }

            initViews();

            if (!parceled) {
                layoutName = extras.getString("layout_name");

                setToolbarTitle(layoutName);

                String layoutParam = extras.getString("layout_param");
                if (category == null) {
                    category = new InformationCategory();
                }
                try {
                    JSONObject json = new JSONObject(layoutParam);
                    // For example, {"category": 5} sets id 5 before version 6. A non-numeric value
                    // makes getInt throw, which nulls the category and leads to finish below.
                    if (app.shopSettings.apiVersion < 6) {
                        category.id = json.getInt("category");
                    } else {
                        category.code = json.getString("category");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    category = null;
                }
            } else {
                setToolbarTitle(category.name);
            }

            // An empty or missing name on API 8+ triggers the category fetch. Any other non-null
            // category loads its first page at once.
            if (category != null && (category.name == null || (category.name != null && category.name.equals(""))) && app.shopSettings.apiVersion >= 8) {
                loadCategory();
            } else if (category != null) {
                loadInformationPage();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        listView = (ListView)findViewById(R.id.listView);
        networkFailedLayout = (LinearLayout)findViewById(R.id.networkFailedLayout);

        // The adapter is given the category object that exists at this point.
        adapter = new InformationFeedAdapter(this, category);

        listView.setAdapter(adapter);

        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new FeedItemClickListener(InformationFeed01Activity.this));
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!splashShown) {
            // A category fetched later is tracked by FeedCategoryCallback instead.
            if (category != null && category.name != null && !category.name.equals("")) {
                trackScreen("Information Category - " + category.name);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Drawable icon = ContextCompat.getDrawable(this, R.drawable.action_search);
        icon.setColorFilter(app.buttonColor, PorterDuff.Mode.SRC_ATOP);
        menu.add(0, 1000, 0, "Search").setIcon(icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == 1000) {
            Intent intent = new Intent(this, InformationSearchActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refresh(View v) {
        // Requests currentPage again, which is the page after the last full page received.
        loadInformationPage();
    }

    private void loadCategory() {
        InformationCategory.loadCategory(this, category.code, tag, new FeedCategoryCallback(InformationFeed01Activity.this));
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            // The adapter is reset before the superclass teardown.
            adapter.reset();
        }
        super.onDestroy();
    }

    // Feed List

    final void loadInformationPage() {
        loading = true;

        // Before API version 6 the numeric id is sent as text, so id 5 becomes "5".
        String categoryCode = category.code;
        if (app.shopSettings.apiVersion < 6) {
            categoryCode = String.valueOf(category.id);
        }

        Information.loadByCategory(this, categoryCode, currentPage, tag, new FeedListCallback(InformationFeed01Activity.this));
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // For example, first visible 10 and 8 visible gives 18. With 18 items in total, the last
        // row is showing and the next page is requested.
        int lastVisibleItem = firstVisibleItem + visibleItemCount;

        // An empty list reports no visible rows, so no request is made from it.
        if (lastVisibleItem != 0) {
            if (!loadedAll && lastVisibleItem == totalItemCount) {
                // loading prevents a second request while one is pending, and isRefreshing blocks
                // loads during a refresh.
                if (!loading && !isRefreshing) {
                    loadInformationPage();
                }
            }
        }
    }
}
