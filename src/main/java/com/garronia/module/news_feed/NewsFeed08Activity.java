/*
 * Shows a category's news as a single-column list that loads further pages as the user scrolls.
 * Unlike the grid screens, this activity is its own scroll listener, and it fetches through
 * loadNews, with refresh only delegating to it. onCreate wires the list, adapter and item click
 * listener, then resolves the category from a parcelable extra or from the layout_param JSON. It
 * then either fetches the category through NewsFeed08CategoryCallback or loads the first page.
 * NewsFeed08NewsListCallback and the adapter share newsList, page, loading and loadedAll through
 * package-visible fields.
 */
package com.garronia.module.news_feed;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.News;
import com.garronia.model.NewsCategory;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFeed08Activity extends AbstractActivity implements AbsListView.OnScrollListener{
    private ListView listView;
    NewsFeed08Adapter adapter;
    NewsCategory category;


    /**
     * Index of the next page to request, starting at 0.
     */
    int page = 0;
    List<News> newsList = new ArrayList<News>();
    /**
     * Starts true so onScroll cannot start a load before the first request has been issued.
     */
    boolean loading = true;
    boolean loadedAll = false;

    protected String tag = "NewsFeed08Activity";
    
//---------------------------------------------------------------------------------------------------------------------------
//  Function    : onCreate
//  Description : on create activity
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_layout);
        // Read before the splashShown check so both layout fields are set on every creation.
        layoutCode = this.getIntent().getExtras().getString("layout_code");
        layoutName = this.getIntent().getExtras().getString("layout_name");

        if (!splashShown) {
            // The list and adapter are created only when splashShown is false, so such an activity
            // keeps adapter null.
            listView = (ListView) findViewById(R.id.listView);
            networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);
            adapter = new NewsFeed08Adapter(this, this);
            listView.setAdapter(adapter);
            listView.setOnScrollListener(this);
            listView.setOnItemClickListener(new NewsFeed08ItemClickListener(this));

            Bundle bundle = getIntent().getExtras();

            if(app.shopSettings.apiVersion >= 10){
                category = bundle.getParcelable("category");
                initViews();

                // No category extra: one is built from the "category" key of the layout_param
                // JSON.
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

                // A nameless category is fetched first so the title and tracking can use its name;
                // loading news waits until then.
                if(category != null && (category.name == null || category.name.equals("")) && app.shopSettings.apiVersion >= 8){
                    loadCategory();
                } else if (category != null){
                    loadNews();
                } else {
                    finish();
                }
            }else {
                initViews();
                setToolbarTitle(layoutName);
                loadNews();
            }

        }
    }

    @Override
    public void onDestroy() {
        if(adapter != null)
            adapter.reset();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // From version 10 the screen is tracked only once a category name is known.
        if (app.shopSettings.apiVersion >= 10){
            if(category != null && category.name != null && !category.name.equals("")) {
                trackScreen("News Category - " + category.name);
            }
        }else {
            trackScreen("Menu - " + layoutName);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /*******************************************************************************************************
     * Description : loads the next page once the last item becomes visible
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with 10 items scrolled past, 6 showing and 16 loaded, lastItem is 16, equal to
        // the total, so the next page is requested if nothing is loading and isRefreshing is false. A
        // lastItem of 0 means nothing is laid out yet; without that check an empty list, with a
        // total of 0, would also match.
        final int lastItem = firstVisibleItem + visibleItemCount;
        if(lastItem != 0){
            if(!loadedAll && lastItem == totalItemCount) {
                if(!loading && !isRefreshing) {
                    loadNews();
                }
            }
        }
    }

    final void loadNews(){
        // Stays "0" without a category, which covers every version below 10.
        String categoryId = "0";

        if(app.shopSettings.apiVersion >= 10 && category != null){
            categoryId = category.id;
        }

        // Raised before the request so onScroll does not start a second one while it runs.
        loading = true;
        News.fetchList(this, categoryId, page,
                tag, new NewsFeed08NewsListCallback(this));
    }

    @Override
    public void refresh(View v){
        // Loads the page held in page, so a refresh continues from the last page reached rather
        // than starting over.
        loadNews();
    }

    private void loadCategory(){
        NewsCategory.fetchCategory(this, category.id, tag, new NewsFeed08CategoryCallback(this));
    }
}
