/*
 * Searches information items by keyword and shows the results in pages. searchAction checks the
 * input, resets the page counter and result list, then calls loadResults. Information.search
 * delivers each page to SearchLoadCallback. onScroll asks for the next page when the last row is
 * visible, unless a request is pending, all pages are loaded or the screen is busy.
 */
package com.garronia.module.information_feed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.Information;
import com.garronia.single_theme.AbstractFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class InformationSearchActivity extends AbstractFragmentActivity implements ListView.OnScrollListener {

    private ListView listView;

    private EditText searchInput;

    SearchResultAdapter resultAdapter;

    protected String tag = InformationSearchActivity.class.getSimpleName();

    int currentPage = 0;

    /**
     * The last submitted keyword. Refresh and scroll loads reuse it, so later pages match the
     * first one.
     */
    String keyword;
    /**
     * True until a result arrives, so scrolling before any search cannot request a page.
     */
    boolean loading = true;

    boolean loadedAll = false;

    List<Information> results = new ArrayList<Information>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        if (!splashShown) {
            initViews();

            setToolbarTitle(getString(R.string.information_search));
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        searchInput = (EditText)findViewById(R.id.txtSearch);

        listView = (ListView)findViewById(R.id.listView);
        networkFailedLayout = (LinearLayout)findViewById(R.id.networkFailedLayout);

        resultAdapter = new SearchResultAdapter(InformationSearchActivity.this, InformationSearchActivity.this);

        listView.setAdapter(resultAdapter);

        listView.setOnScrollListener(this);

        listView.setOnItemClickListener(new SearchItemClickListener(InformationSearchActivity.this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen("Information Search");
    }

    @Override
    public void refresh(View v) {
        loadResults();
    }

    public void searchAction(View v) {
        // Empty input only shows a message, and the keyword and results are left unchanged.
        if (TextUtils.isEmpty(searchInput.getText())) {
            showSimpleMessage(getString(R.string.error_search_text_required_desc));
        } else {
            keyword = String.valueOf(searchInput.getText());
            trackEvent("ui_action", "Search Information Keyword", keyword);
            // A new search starts again from page 0 with an empty list.
            currentPage = 0;
            results = new ArrayList<>();
            resultAdapter.notifyDataSetChanged();
            loadResults();
        }
    }

    private void loadResults() {
        loading = true;
        // Each page of results goes to SearchLoadCallback.
        Information.search(this, keyword, currentPage, tag, new SearchLoadCallback(InformationSearchActivity.this));
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // For example, first visible 5 and 10 visible gives 15. That equals a total of 15, so the
        // next page is requested.
        int lastVisibleItem = firstVisibleItem + visibleItemCount;

        if (lastVisibleItem != 0) {
            if (!loadedAll && lastVisibleItem == totalItemCount) {
                // isBusy joins loading in blocking new requests.
                if (!loading && !isBusy) {
                    loadResults();
                }
            }
        }
    }
}
