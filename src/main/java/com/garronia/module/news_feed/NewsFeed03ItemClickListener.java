/*
 * Handles a tap on one NewsFeed03 tile, using the position captured when the tile was bound. A
 * single item, or shopSettings.detailPaging equal to 0, opens the activity named by layoutCode with
 * the full News. Otherwise it starts DetailPagingActivity with slim copies of every item and the
 * feed's page, category and exhausted flag.
 */
package com.garronia.module.news_feed;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.garronia.model.News;
import com.garronia.module.news_feed.fragment.DetailPagingActivity;

import java.util.ArrayList;
import java.util.List;

class NewsFeed03ItemClickListener implements View.OnClickListener {

    final NewsFeed03Adapter adapter;
    final int position;

    NewsFeed03ItemClickListener(final NewsFeed03Adapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (adapter.activity.newsList.size() == 1 || adapter.activity.app.shopSettings.detailPaging == 0) {

            News cv = adapter.activity.adapter.getNews(position);
            // For example, layoutCode "Detail01" resolves to
            // com.garronia.module.news_feed.Detail01Activity.
            Intent newIntent = new Intent().setClassName(v.getContext(), "com.garronia.module.news_feed." + adapter.activity.layoutCode + "Activity");
            newIntent.putExtra("news", cv);
            adapter.activity.startActivity(newIntent);

        } else {

            List<News> newses = new ArrayList<>();

            // Only uid and id are copied, in newsList order, so current_index points at the
            // tapped tile.
            for (int index = 0; index < adapter.activity.newsList.size(); index++) {
                News cv2 = new News();
                cv2.uid = adapter.activity.newsList.get(index).uid;
                cv2.id = adapter.activity.newsList.get(index).id;
                newses.add(cv2);
            }

            Intent newIntent2 = new Intent(adapter.activity, DetailPagingActivity.class);

            // The cast holds because newses was created as an ArrayList.
            newIntent2.putParcelableArrayListExtra("newses", (ArrayList<? extends Parcelable>) newses);
            newIntent2.putExtra("current_index", position);
            newIntent2.putExtra("current_page", adapter.activity.page);
            newIntent2.putExtra("category", adapter.activity.category);
            newIntent2.putExtra("loaded_all_data", adapter.activity.exhausted);

            adapter.activity.startActivity(newIntent2);
        }

    }

}
