/*
 * Shows a news feed in a single-column StaggeredGridView. onCreate picks the category on settings
 * version 10 or later from the intent or from layout_param's "category" key, fetching a nameless
 * one first through NewsCategory.fetchDetail; earlier versions use category "0". refresh requests
 * the current page from News.fetchList and hands the result to a NewsFeed05LoadCallback, while
 * NewsFeed05ScrollListener is attached to the grid with this activity. Of the package-private
 * page, loading, exhausted and newsList, this class only ever changes loading, setting it to true.
 */
package com.garronia.module.news_feed;

import android.os.Bundle;
import android.support.v4.widget.StaggeredGridView;
import android.view.View;
import android.widget.LinearLayout;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.News;
import com.garronia.model.NewsCategory;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFeed05Activity extends AbstractActivity {

    protected String tag = NewsFeed05Activity.class.getSimpleName();

    NewsCategory category;
    private StaggeredGridView gridView;
    /**
     * The constructor gives it an empty ArrayList, so it is never null at creation.
     */
    List<News> newsList;
    int page = 0;

    /**
     * Begins true and is set again before each fetch in refresh; clearing it happens outside this
     * class.
     */
    boolean loading = true;
    boolean exhausted = false;

    NewsFeed05Adapter adapter;

    public NewsFeed05Activity() {
        super();
        newsList = new ArrayList<News>();
    }

    private void loadCategory() {
        NewsCategory.fetchCategory(this,
                category.id,
                tag,
                new NewsFeed05CategoryCallback(this));
    }

    /**
     * Needs the content view already set, because it looks up the grid and the network-failure
     * layout; the adapter it creates is the one onDestroy resets.
     */
    @Override
    protected void initViews() {
        super.initViews();

        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);

        adapter = new NewsFeed05Adapter(NewsFeed05Activity.this, this);
        gridView = (StaggeredGridView) findViewById(R.id.grid);

        // One column, which makes the staggered grid a single vertical list.
        gridView.setColumnCount(1);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new NewsFeed05ScrollListener(NewsFeed05Activity.this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_column);
        // The extras are read without a null check, so the intent must supply them.
        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");

        if (!splashShown) {
            Bundle bundle = getIntent().getExtras();
            if (app.shopSettings.apiVersion >= 10) {
                category = bundle.getParcelable("category");
                initViews();
                // With no parceled category the id is read from layout_param, so {"category":"5"},
                // for example, gives id "5". A JSON error prints its stack trace and closes the screen.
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

                // On settings version 8 and up a nameless category is fetched before any news;
                // otherwise the first page is requested directly.
                if (category != null && (category.name == null || category.name.equals("")) && app.shopSettings.apiVersion >= 8) {
                    loadCategory();
                } else {
                    if (category != null) {
                        refresh(null);
                    } else {
                        finish();
                    }
                }
            } else {
                initViews();
                setToolbarTitle(layoutName);
                refresh(null);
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
    /**
     * Serves both the first load and retry. categoryId is "0" unless settings version 10 or later
     * supplies a category, and the page number is sent unchanged.
     */
    @Override
    public void refresh(View v) {
        String categoryId = "0";

        if (app.shopSettings.apiVersion >= 10 && category != null) {
            categoryId = category.id;
        }

        loading = true;
        News.fetchList(this,
                categoryId,
                page,
                tag,
                new NewsFeed05LoadCallback(this));
    }
}
