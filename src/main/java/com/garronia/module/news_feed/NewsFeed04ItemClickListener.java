/*
 * Handles a tap on a feed tile by opening either a single-item detail screen or the swipeable
 * DetailPagingActivity. The list size and shopSettings.detailPaging decide which. The paging path
 * hands over the current page, category and exhausted flag so the pager can continue loading.
 */
package com.garronia.module.news_feed;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.garronia.model.News;
import com.garronia.module.news_feed.fragment.DetailPagingActivity;

import java.util.ArrayList;
import java.util.List;

class NewsFeed04ItemClickListener implements View.OnClickListener {

    final NewsFeed04Adapter adapter;
    /**
     * Captured when the row is bound, and used both as the item to open and as the pager's start
     * index.
     */
    final int position;

    NewsFeed04ItemClickListener(NewsFeed04Adapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A single item, or a detailPaging of 0, opens the detail activity directly.
        if (adapter.activity.newsList.size() == 1 || adapter.activity.app.shopSettings.detailPaging == 0) {
            News news = adapter.activity.adapter.getNews(position);

            // The class name is built from layoutCode, so it must name an Activity in
            // com.garronia.module.news_feed.
            Intent intent = new Intent().setClassName(view.getContext(), "com.garronia.module.news_feed." + adapter.activity.layoutCode + "Activity");
            intent.putExtra("news", news);
            adapter.activity.startActivity(intent);
        } else {
            // Each entry copies only uid and id; NewsDetailFragment.loadNews needs just one of
            // these to fetch the full item.
            List<News> sendingNewses = new ArrayList<>();
            for (int i = 0; i < adapter.activity.newsList.size(); i++) {
                News news = new News();
                news.uid = adapter.activity.newsList.get(i).uid;
                news.id = adapter.activity.newsList.get(i).id;
                sendingNewses.add(news);
            }


            Intent intent = new Intent(adapter.activity, DetailPagingActivity.class);
            // The cast holds because sendingNewses is built as an ArrayList.
            intent.putParcelableArrayListExtra("newses", (ArrayList<? extends Parcelable>) sendingNewses);
            // The copied list keeps newsList order, so the tapped position is also the right start
            // index.
            intent.putExtra("current_index", position);
            intent.putExtra("current_page", adapter.activity.page);
            intent.putExtra("category", adapter.activity.category);
            intent.putExtra("loaded_all_data", adapter.activity.exhausted);
            adapter.activity.startActivity(intent);
        }
    }
}
