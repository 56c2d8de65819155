/*
 * Shows a category's news in a three-column staggered grid, loaded one page at a time. onCreate
 * resolves the category from a parcelable extra or from the layout_param JSON. It then either
 * fetches the category first via Feed07CategoryCallback or calls refresh at once. refresh requests
 * the current page, and Feed07NewsCallback appends results to newsList, advances page and clears
 * loading. Feed07ScrollListener calls refresh when the end of the grid shows. Feed07Adapter and
 * Feed07ItemClickListener read newsList, page, category and loadedAll directly, so those fields
 * are state shared across the package.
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

public class NewsFeed07Activity extends AbstractActivity {
    /**
     * Tag handed to every fetch this screen starts.
     */
    protected String tag = "NewsFeed07Activity";
    private StaggeredGridView gridView;
    Feed07Adapter adapter;
    NewsCategory category;
    /**
     * Appended to by the news callback, one page per successful reply, and read by the adapter and
     * click listeners.
     */
    List<News> newsList = new ArrayList<News>();
    /**
     * Next page index to request; starts at 0 and only the news callback increments it, after a
     * full page.
     */
    int page = 0;
    /**
     * True until the first successful reply, so scrolling cannot start a fetch before the first
     * request has run.
     */
    boolean loading = true;
    boolean loadedAll = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_column);
        // Set ahead of the splashShown check so both layout fields exist even when setup below is
        // skipped.
        layoutCode = this.getIntent().getExtras().getString("layout_code");
        layoutName = this.getIntent().getExtras().getString("layout_name");
        if (!splashShown) {
            Bundle bundle = getIntent().getExtras();

            if(app.shopSettings.apiVersion >= 10){
                category = bundle.getParcelable("category");
                initViews();

                // No category extra: a new category is filled from the "category" key of the
                // layout_param JSON.
                if(category == null){
                    setToolbarTitle(bundle.getString("layout_name"));
                    String layoutParam = bundle.getString("layout_param");
                    category = new NewsCategory();
                    try {
                        JSONObject obj = new JSONObject(layoutParam);
                        // older configurations identify the category by a numeric id
                        if(app.shopSettings.apiVersion < 6){
                            category.numericId = obj.getInt("category");
                        }else{
                            category.id = obj.getString("category");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        category = null;
                    }
                } else {
                    setToolbarTitle(category.name);
                }

                // A nameless category is fetched first so title and tracking have a name;
                // Feed07CategoryCallback then calls refresh.
                if(category != null && (category.name == null || category.name.equals("")) && app.shopSettings.apiVersion >= 8){
                    loadCategory();
                } else if (category != null){
                    refresh(null);
                } else {
                    finish();
                }
            }else {
                initViews();
                setToolbarTitle(layoutName);
                refresh(null);
            }

        }
    }

    @Override
    public void onDestroy() {
        // adapter stays null when splashShown was true, since initViews was not called.
        if(adapter != null)
            adapter.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // From version 10 tracking waits for a category name; if the name only arrives later, the
        // category callback tracks the screen.
        if (app.shopSettings.apiVersion >= 10){
            if(category != null && category.name != null && !category.name.equals("")) {
                trackScreen("News Category - " + category.name);
            }
        }else {
            trackScreen("Menu - " + layoutName);
        }
    }

    /*******************************************************************************************************
     *  Description : Init App Component
     */
    @Override
    protected void initViews() {
        super.initViews();
        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);

        // The adapter binds straight from this activity's newsList, so the callback only has to
        // append and notify.
        adapter = new Feed07Adapter(this, this);

        gridView = (StaggeredGridView) findViewById(R.id.grid);
        gridView.setColumnCount(3);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new Feed07ScrollListener(this));

    }

    @Override
    public void refresh(View v){
        // Kept as "0" when there is no category, which is always the case below version 10.
        String categoryId = "0";

        if(app.shopSettings.apiVersion >= 10 && category != null){
            categoryId = category.id;
        }

        // Raised before the request so the scroll listener does not send a duplicate while this
        // one runs.
        loading = true;
        News.fetchList(this, categoryId, page,
                tag, new Feed07NewsCallback(this));
    }

    private void loadCategory(){
        NewsCategory.fetchCategory(this, category.id, tag, new Feed07CategoryCallback(this));
    }
}
