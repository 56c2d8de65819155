/*
 * Shows a category's news in a two-column staggered grid that grows page by page. onCreate works
 * out the category, from a parcelable extra or from the layout_param JSON. It then either fetches
 * the category first through Feed06CategoryCallback or calls refresh directly. refresh requests
 * the page held in page, and Feed06NewsCallback appends the reply to newsList, advances page and
 * clears loading. Feed06ScrollListener calls refresh again when the last item shows. Feed06Adapter
 * and the click listeners read newsList, page, category and loadedAll directly, so these
 * package-visible fields are shared state.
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

public class NewsFeed06Activity extends AbstractActivity {
    /**
     * Passed as the tag argument of every fetch this screen starts.
     */
    protected String tag = "NewsFeed06Activity";
    private StaggeredGridView gridView;
    Feed06Adapter adapter;
    NewsCategory category;
    /**
     * Only ever appended to, one page per successful reply; the adapter renders it and the click
     * listeners copy ids out of it.
     */
    List<News> newsList = new ArrayList<News>();
    /**
     * Index of the next page to request; starts at 0 and is advanced only by the news callback,
     * after a full page arrives.
     */
    int page = 0;
    /**
     * Starts true so the scroll listener cannot start a fetch before the first request has run;
     * the news callback clears it only on success.
     */
    boolean loading = true;
    boolean loadedAll = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_column);
        // Read before the splashShown check so both layout fields are set even when the rest of setup
        // is skipped.
        layoutCode = this.getIntent().getExtras().getString("layout_code");
        layoutName = this.getIntent().getExtras().getString("layout_name");
        if (!splashShown) {
            Bundle bundle = getIntent().getExtras();

            if(app.shopSettings.apiVersion >= 10){
                category = bundle.getParcelable("category");
                initViews();

                // Without a category extra, one is built from the layout_param JSON, whose
                // "category" key holds the id.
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

                // A category with no name is fetched first, so the title and screen tracking can
                // use its name; the category callback then calls refresh.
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
        // adapter is still null when splashShown was true, because initViews then never ran.
        if(adapter != null)
            adapter.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // From version 10 the screen is tracked only once a category name is known; a name that
        // arrives later is tracked by the category callback.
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

        // The adapter reads newsList from this activity on every bind, so appending to the list
        // and notifying is enough to show new items.
        adapter = new Feed06Adapter(this, this);

        gridView = (StaggeredGridView) findViewById(R.id.grid);
        gridView.setColumnCount(2);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new Feed06ScrollListener(this));

    }

    @Override
    public void refresh(View v){
        // "0" is sent whenever there is no category, which covers every version below 10.
        String categoryId = "0";

        if(app.shopSettings.apiVersion >= 10 && category != null){
            categoryId = category.id;
        }

        // Set before the request so the scroll listener does not start a second fetch while this
        // one is in flight.
        loading = true;
        News.fetchList(this, categoryId, page,
                tag, new Feed06NewsCallback(this));
    }

    private void loadCategory(){
        NewsCategory.fetchCategory(this, category.id, tag, new Feed06CategoryCallback(this));
    }
}
