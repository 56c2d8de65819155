/*
 * Shows a paged news list in a ListView. onCreate resolves the category: from settings version 10
 * on, it comes parceled or is built from the "category" key of the layout_param JSON, and a
 * category with no name is fetched first through NewsCategory.fetchDetail; older versions use
 * category "0". Pages come from News.fetchList with the current page and a
 * NewsFeed02NewsListCallback, and onScroll asks for the next page once the list reaches its end.
 * This class only reads page and only sets loading to true; clearing loading, advancing page and
 * setting exhausted happen outside it.
 */
package com.garronia.module.news_feed;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.adapter.NewsAdapter;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.News;
import com.garronia.model.NewsCategory;
import com.garronia.single_theme.AbstractActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFeed02Activity extends AbstractActivity implements AbsListView.OnScrollListener {

    protected String tag = NewsFeed02Activity.class.getSimpleName();

    NewsCategory category;
    int page = 0;

    /**
     * Starts true, so onScroll cannot start a load until something clears it after the first
     * request.
     */
    boolean loading = true;
    boolean exhausted = false;

    NewsAdapter adapter;

    private ListView listView;

    private void loadCategory() {
        NewsCategory.fetchCategory(this,
                category.id,
                tag,
                new NewsFeed02CategoryCallback(this));
    }

    /**
     * Sets loading before the request so that onScroll does not send a second request for the same
     * page while this one is pending. Settings versions below 10 always ask for category "0".
     */
    final void loadNextPage() {
        String categoryId = "0";

        if (app.shopSettings.apiVersion >= 10 && category != null) {
            categoryId = category.id;
        }

        loading = true;

        News.fetchList(this,
                categoryId,
                page,
                tag,
                new NewsFeed02NewsListCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_feed1);
        // getExtras() is used without a check, so the intent must carry extras.
        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");

        if (!splashShown) {
            listView = (ListView) findViewById(R.id.listView);
            networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);
            adapter = new NewsAdapter(this);
            listView.setAdapter(adapter);
            listView.setOnScrollListener(this);
            listView.setOnItemClickListener(new NewsFeed02ItemClickListener(NewsFeed02Activity.this));

            Bundle bundle = getIntent().getExtras();
            if (app.shopSettings.apiVersion >= 10) {
                category = bundle.getParcelable("category");
                initViews();
                // With no parceled category, a layout_param of {"category":"12"}, for example,
                // gives a category with id "12" and no name. A JSON error prints a stack
                // trace and closes the screen.
                if (category == null) {
                    setToolbarTitle(bundle.getString("layout_name"));
                    String layoutParam = bundle.getString("layout_param");
                    category = new NewsCategory();

                    try {
                        JSONObject obj = new JSONObject(layoutParam);

                        if (app.shopSettings.apiVersion < 6) {
                            category.numericId = obj.getInt("category");
                        } else {
                            category.id = obj.getString("category");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        category = null;
                    }
                } else {
                    setToolbarTitle(category.name);
                }

                // On settings version 8 and up, a category with no name is fetched first instead
                // of the first page.
                if (category != null && (category.name == null || category.name.equals("")) && app.shopSettings.apiVersion >= 8) {
                    loadCategory();
                } else {
                    if (category != null) {
                        loadNextPage();
                    } else {
                        finish();
                    }
                }
            } else {
                initViews();
                setToolbarTitle(layoutName);
                loadNextPage();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.reset();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (app.shopSettings.apiVersion >= 10) {
            if (category != null && category.name != null && !category.name.equals("")) {
                trackScreen("News Category - " + category.name);
            }
        } else {
            trackScreen("Menu - " + layoutName);
        }
    }

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, a first visible row of 5 with 8 rows visible gives lastItem 13. With 13
        // rows in total the end is showing, so the next page loads. A lastItem of 0 means an empty
        // list, which never triggers a load. requestPending comes from the superclass.
        int lastItem = firstVisibleItem + visibleItemCount;

        // Load the next page once the last item becomes visible
        if (lastItem != 0 && !exhausted && lastItem == totalItemCount && !loading && !isRefreshing) {
            loadNextPage();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Serves as the retry action and asks again with the current page number.
     */
    @Override
    public void refresh(View v) {
        loadNextPage();
    }
}
