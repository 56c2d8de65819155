/*
 * Shows a news feed in a two-column StaggeredGridView. From settings version 10 on, onCreate takes
 * the category from the intent or from the "category" key of layout_param, and fetches it through
 * NewsCategory.fetchDetail first when it has no name; otherwise category "0" is used. refresh asks
 * News.fetchList for the current page with a NewsFeed04NewsListCallback, and
 * NewsFeed04ScrollListener watches the grid with this activity. The package-private page, loading,
 * exhausted and newsList are only read here, except that loading is set to true.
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

public class NewsFeed04Activity extends AbstractActivity {

    protected String tag = NewsFeed04Activity.class.getSimpleName();

    NewsCategory category;
    private StaggeredGridView gridView;
    /**
     * Non-null from construction, because the constructor fills it with an empty list.
     */
    List<News> newsList;
    int page = 0;

    /**
     * true at start and before every request made by refresh; nothing in this class sets it back
     * to false.
     */
    boolean loading = true;
    boolean exhausted = false;

    NewsFeed04Adapter adapter;

    public NewsFeed04Activity() {
        super();
        newsList = new ArrayList<News>();
    }

    private void loadCategory() {
        NewsCategory.fetchCategory(this,
                category.id,
                tag,
                new NewsFeed04CategoryCallback(this));
    }

    /**
     * Depends on setContentView having run, because it finds the grid and the network-failure
     * layout; it also creates the adapter that onDestroy resets.
     */
    @Override
    protected void initViews() {
        super.initViews();

        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);

        adapter = new NewsFeed04Adapter(NewsFeed04Activity.this, this);
        gridView = (StaggeredGridView) findViewById(R.id.grid);

        // Two columns; the same layout also serves the three-column and one-column feeds.
        gridView.setColumnCount(2);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new NewsFeed04ScrollListener(NewsFeed04Activity.this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_column);
        // Reads extras unconditionally, so an intent without extras cannot open this screen.
        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");

        if (!splashShown) {
            Bundle bundle = getIntent().getExtras();
            if (app.shopSettings.apiVersion >= 10) {
                category = bundle.getParcelable("category");
                initViews();
                // layout_param must be JSON with a "category" key; {"category":"3"}, for example,
                // yields id "3". On a parse error the stack trace is printed and the screen is
                // closed.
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

                // A nameless category leads to the category fetch on settings version 8 and up;
                // otherwise refresh loads the first page right away.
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
     * Used both for the first load and for retry. The category id defaults to "0" and is replaced
     * only on settings version 10 or later when a category exists.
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
                new NewsFeed04NewsListCallback(this));
    }
}
