/*
 * Shows a paged notification list and loads the next page when the user scrolls to the bottom.
 * loadNotifications sets loading and asks Notification.fetch for the current page.
 * NotificationLoadCallback then appends the items to the adapter, advances page or sets
 * reachedEnd, and clears loading. Together, the page, loading and reachedEnd fields decide whether
 * another fetch may start.
 */
package com.garronia.module.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.Notification;
import com.garronia.single_theme.AbstractActivity;

public class Notification01Activity extends AbstractActivity implements AbsListView.OnScrollListener {

    protected String tag = Notification01Activity.class.getSimpleName();

    private ListView listView;
    NotificationAdapter adapter;

    int page = 0;
    /**
     * Starts true so scroll events cannot start a fetch before the first load from onCreate has
     * returned.
     */
    boolean loading = true;
    boolean reachedEnd = false;

    private void loadNotifications() {
        loading = true;
        Notification.fetch(this, page, tag, new NotificationLoadCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_layout);

        // Both extras are read without a null check, so the launching intent must supply them.
        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");

        // Views, listeners and the first fetch are set up only when the splash is not being shown.
        if (!splashShown) {
            listView = (ListView) findViewById(R.id.listView);
            networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);
            adapter = new NotificationAdapter(this, this);
            listView.setAdapter(adapter);
            listView.setOnScrollListener(this);

            listView.setOnItemClickListener(new NotificationItemClickListener(this));

            initViews();
            setToolbarTitle(layoutName);
            loadNotifications();
        }
    }

    @Override
    public void onDestroy() {
        if (adapter != null) adapter.clear();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen("Menu - " + layoutName);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastInScreen = firstVisibleItem + visibleItemCount;
        // lastInScreen is 0 when nothing is visible. For example, a first visible item of 10, 5
        // visible items and a total of 15 give 15, which equals the total, so a fetch starts if
        // none is running and the end was not reached.
        if ((lastInScreen != 0) && !reachedEnd) {
            if ((lastInScreen == totalItemCount) && // scrolled to the bottom
                    !loading &&
                    !destroyed) {
                loadNotifications();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void refresh(View v) {
        loadNotifications();
    }

}
