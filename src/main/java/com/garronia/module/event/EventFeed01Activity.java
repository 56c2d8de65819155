/*
 * Lists the events of one category and loads more pages as the user scrolls to the bottom. The
 * category either comes as a parcel or is built from the layout_param JSON. When its name is blank
 * on API version 8 or later, it is fetched first through EventFeed01CategoryCallback; otherwise
 * loadEvents requests the current page through EventFeed01ListCallback. The page, loading,
 * reachedEnd and events fields are package-visible and shared with the adapter and the callbacks,
 * which all receive this activity.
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

public class EventFeed01Activity extends AbstractActivity implements AbsListView.OnScrollListener {
    EventCategory category;
    EventFeed01Adapter adapter;
    private ListView listView;
    protected String tag = EventFeed01Activity.class.getSimpleName();
    int page = 0;
    /**
     * It starts as true so that scroll events before the first request cannot trigger a load.
     */
    boolean loading = true;
    boolean reachedEnd = false;
    List<Event> events = new ArrayList<>();

    private void fetchCategory() {
        EventCategory.load(this, this.category.code, tag, new EventFeed01CategoryCallback(this));
    }

    final void loadEvents() {
        // The flag is set before the request, and onScroll will not request again while it stays
        // true.
        this.loading = true;

        String code = this.category.code;
        // Servers below API version 6 are queried by the numeric category id as a string. Newer
        // ones use the category code.
        if (app.shopSettings.apiVersion < 6) {
            code = String.valueOf(this.category.id);
        }
        // The current page value is sent with the request.
        Event.fetch(this, code, this.page, this.tag, new EventFeed01ListCallback(this));
    }

    @Override
    protected void initViews() {
        super.initViews();

        listView = (ListView) findViewById(R.id.listView);
        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);

        adapter = new EventFeed01Adapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new EventFeed01ItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_layout);

        if (!splashShown) {
            Bundle bundle = getIntent().getExtras();

            category = bundle.getParcelable("category");

            layoutCode = bundle.getString("layout_code");

            initViews();

            // Without a parcelled category, one is built from the layout_param JSON. Its
            // "category" value is read as an int id or a string code, depending on the API
            // version.
            if (this.category == null) {
                setToolbarTitle(bundle.getString("layout_name"));

                String param = bundle.getString("layout_param");

                this.category = new EventCategory();
                try {
                    JSONObject obj = new JSONObject(param);

                    if (app.shopSettings.apiVersion < 6) {
                        this.category.id = obj.getInt("category");
                    } else {
                        this.category.code = obj.getString("category");
                    }
                } catch (JSONException e) {
                    // On bad JSON there is no category and the screen closes.
                    e.printStackTrace();
                    this.category = null;
                }
            } else {
                setToolbarTitle(category.name);
            }

            // A category that has a code but no name, on API version 8 or later, is fetched first
            // so its details are known. In every other case events load straight away.
            if (category != null && (category.name == null || category.name.equals("")) && app.shopSettings.apiVersion >= 8) {
                fetchCategory();
            } else if (category != null) {
                loadEvents();
            } else {
                finish();
            }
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

        // The screen is tracked only once the category has a non-empty name.
        if (!splashShown && category != null && category.name != null && !category.name.equals("")) {
            trackScreen("Event Category - " + category.name);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A load is triggered when the last visible row is the last row of a non-empty list and no
        // load, end of list or busy state blocks it. For example, first 15 plus 5 visible against
        // 20 total gives 20 == 20, so the next page is requested.
        if ((firstVisibleItem + visibleItemCount) != 0 && reachedEnd == false && (firstVisibleItem + visibleItemCount) == totalItemCount && loading == false && !isRefreshing) {
            loadEvents();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void refresh(View v) {
        // A retry requests the same page value again.
        loadEvents();
    }
}
