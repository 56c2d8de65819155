/*
 * Lists the events of one category in pages, with rows drawn by EventFeed04Adapter and clicks
 * handled by EventFeed04ItemClickListener. onCreate finds the category in the "category" extra or
 * parses it from "layout_param", and finishes when there is none. It loads the category first when
 * the name is blank on API version 8 or later, and otherwise it loads events at once. Fetch
 * results go to Feed04ListListener, and onScroll triggers the next page when the list's last row
 * appears and no load is running.
 */
package com.garronia.module.event;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.Event;
import com.garronia.model.EventCategory;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventFeed04Activity extends AbstractActivity implements AbsListView.OnScrollListener {

    protected String tag = EventFeed04Activity.class.getSimpleName();

    private ListView listView;
    EventFeed04Adapter adapter;

    int page = 0;
    /**
     * Begins true so that early scroll events cannot start a fetch before onCreate's first
     * request.
     */
    boolean loading = true;
    boolean loadedAll = false;
    EventCategory category;
    /**
     * The adapter reads this list directly, so rows appear once items are added and the adapter is
     * notified.
     */
    List<Event> events = new ArrayList<>();

    private void loadCategory() {
        EventCategory.load(this, category.code, tag, new Feed04CategoryListener(this));
    }

    /**
     * Flags a running load, then fetches the current page. Below API version 6 the path is
     * String.valueOf(category.id), so id 3 gives "3"; otherwise it is category.code.
     */
    final void loadEvents() {
        loading = true;

        String categoryPath = category.code;
        if (app.shopSettings.apiVersion < 6)
            categoryPath = String.valueOf(category.id);

        Event.fetch(this, categoryPath, page, tag, new Feed04ListListener(this));
    }

    @Override
    protected void initViews() {
        super.initViews();

        findViewById(R.id.rootLayout).setBackgroundResource(R.color.bg_fixed_color);

        listView = (ListView) findViewById(R.id.listView);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);

        adapter = new EventFeed04Adapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        listView.setOnItemClickListener(new EventFeed04ItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_layout);
        // A set splashShown ends onCreate before the extras are read or any views are built.
        if (splashShown)
            return;

        Bundle bundle = getIntent().getExtras();
        category = bundle.getParcelable("category");
        layoutCode = bundle.getString("layout_code");

        initViews();

        // Comes from layout with param
        if (category == null) {
            setToolbarTitle(bundle.getString("layout_name"));

            String categoryParam = bundle.getString("layout_param");
            category = new EventCategory();
            try {
                // layout_param is JSON whose "category" value is an int id before version 6 and a
                // string code after. If parsing fails, there is no category and the screen finishes.
                JSONObject json = new JSONObject(categoryParam);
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

        // A blank name with API version 8 or later loads the category first; a named category, or
        // one on an older API, goes to loadEvents; a null category finishes the screen.
        if (category != null && (category.name == null || category.name.equals("")) && app.shopSettings.apiVersion >= 8) {
            loadCategory();
        } else if (category != null) {
            loadEvents();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // adapter is null if the splashShown return skipped initViews.
        if (adapter != null)
            adapter.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (splashShown)
            return;

        // Only a category with a non-empty name is tracked.
        if (category != null && category.name != null && !category.name.equals(""))
            trackScreen("Event Category - " + category.name);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With 12 rows, first visible 8 and 4 visible give 12, which equals the total and asks for
        // the next page. A sum of 0 means no rows are visible, and nothing is fetched.
        final int lastItem = firstVisibleItem + visibleItemCount;
        if (lastItem != 0) {
            if (!loadedAll && lastItem == totalItemCount && !loading && !isLoading) {
                loadEvents();
            }
        }
    }

    @Override
    public void refresh(View view) {
        loadEvents();
    }
}
