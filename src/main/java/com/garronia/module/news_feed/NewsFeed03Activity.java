/*
 * Shows a news feed in a three-column StaggeredGridView. onCreate resolves the category: from
 * settings version 10 on, it comes parceled or is read from the "category" key of layout_param,
 * and a category with no name is fetched first through NewsCategory.fetchDetail; older versions
 * use category "0". refresh requests the current page through News.fetchList with a
 * NewsFeed03NewsListCallback, and the grid's NewsFeed03ScrollListener receives this activity.
 * page, loading, exhausted and newsList are package-private, and apart from setting loading this
 * class does not change them.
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

public class NewsFeed03Activity extends AbstractActivity {

    protected String tag = NewsFeed03Activity.class.getSimpleName();

    NewsCategory category;
    private StaggeredGridView gridView;
    /**
     * Created empty in the constructor, so it is non-null from the start.
     */
    List<News> newsList;
    int page = 0;

    /**
     * Starts true and is set again by refresh before each request; this class never clears it.
     */
    boolean loading = true;
    boolean exhausted = false;

    NewsFeed03Adapter adapter;

    public NewsFeed03Activity() {
        super();
        newsList = new ArrayList<News>();
    }

    private void loadCategory() {
        NewsCategory.fetchCategory(this,
                category.id,
                tag,
                new NewsFeed03CategoryCallback(this));
    }

    /**
     * Must run after setContentView, because it looks up the grid and the network-failure layout
     * in that layout. onCreate calls it on both settings paths.
     */
    @Override
    protected void initViews() {
        super.initViews();

        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);

        adapter = new NewsFeed03Adapter(NewsFeed03Activity.this, this);
        gridView = (StaggeredGridView) findViewById(R.id.grid);

        // Three columns here; NewsFeed04Activity uses two and NewsFeed05Activity uses one.
        gridView.setColumnCount(3);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new NewsFeed03ScrollListener(NewsFeed03Activity.this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_column);
        // getExtras() is used without a check, so the intent must carry extras.
        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");

        if (!splashShown) {
            Bundle bundle = getIntent().getExtras();
            if (app.shopSettings.apiVersion >= 10) {
                category = bundle.getParcelable("category");
                initViews();
                // With no parceled category the id comes from layout_param; for example,
                // {"category":"7"} gives id "7". A JSON error closes the screen.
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

                // On settings version 8 and up, a category with no name is fetched first;
                // otherwise the first page loads at once.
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
     * Also the retry action. It asks for the current page of categoryId, which stays "0" unless
     * settings version 10 or later supplies a category.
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
                new NewsFeed03NewsListCallback(this));
    }
}
