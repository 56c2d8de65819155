/*
 * Shows the member's point history as an endlessly scrolling list. Pages are requested starting at
 * page 1, and each answer is appended by PointHistoryLoadListener, which also advances page, sets
 * endReached and clears loading. Scrolling to the last row asks for the next page unless a load is
 * running, the end was reached or the base class reports a refresh. Tapping a row is handled by
 * PointHistoryItemClickListener.
 */
package com.garronia.module.point;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.UserAccount;
import com.garronia.model.UserPointHistory;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class PointHistoryActivity extends AbstractActivity implements AbsListView.OnScrollListener {
    private ListView listView;
    PointHistoryAdapter adapter;
    protected String simpleName = PointHistoryActivity.class.getSimpleName();
    /**
     * The next page to request; the load listener advances it only after a full page.
     */
    int page = 1;
    List<UserPointHistory> histories = new ArrayList<>();
    /**
     * Starts true so scrolling cannot start a second request before the first page arrives.
     * loadNextPage sets it, and only a successful result clears it.
     */
    boolean loading = true;
    boolean endReached = false;

    private void loadNextPage(){
        loading = true;
        UserAccount.getPointHistory(this, page, simpleName, new PointHistoryLoadListener(this));
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount){
        // Load the next page once the last row becomes visible
        int therholdScroll = firstVisibleItem + visibleItemCount;
        // With first 10, visible 5 and total 15, the sum 10 + 5 = 15 equals the total and the next
        // page loads. A sum of 0 means an empty list and is skipped.
        if (therholdScroll != 0 && !endReached && therholdScroll == totalItemCount && !loading && !isRefreshing){
            loadNextPage();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i){

    }

    @Override
    protected void initViews(){
        super.initViews();

        listView = (ListView) findViewById(R.id.listView);
        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);

        adapter = new PointHistoryAdapter(this, this);

        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new PointHistoryItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_layout);

        if (!splashShown){
            Bundle bundle = getIntent().getExtras();

            initViews();

            setToolbarTitle(getString(R.string.point_history));

            loadNextPage();
        }
    }

    @Override
    public void refresh(View view){
        // Requests the current page again (a failed load leaves loading set) unless the last page
        // has arrived.
        if (!endReached){
            loadNextPage();
        }
    }

    @Override
    public void onResume(){
        super.onResume();

        if (!splashShown){
            trackScreen("Point History");
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }
}
