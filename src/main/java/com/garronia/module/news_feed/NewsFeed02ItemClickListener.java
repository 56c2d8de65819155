/*
 * Opens the detail of a tapped NewsFeed02 row. It reads the list through the adapter, not through
 * the activity. A single item, or activity.app.shopSettings.detailPaging equal to 0, opens the
 * activity named by layoutCode with the full News. Otherwise it starts DetailPagingActivity with
 * slim copies of every item and the current paging state.
 */
package com.garronia.module.news_feed;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.model.News;
import com.garronia.module.news_feed.fragment.DetailPagingActivity;

import java.util.ArrayList;
import java.util.List;

class NewsFeed02ItemClickListener implements AdapterView.OnItemClickListener {

    final NewsFeed02Activity activity;

    NewsFeed02ItemClickListener(final NewsFeed02Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        if (activity.adapter.getCount() == 1 || activity.app.shopSettings.detailPaging == 0) {
            News cv = activity.adapter.getNews(position);
            // For example, layoutCode "Detail01" resolves to
            // com.garronia.module.news_feed.Detail01Activity.
            Intent newIntent = new Intent().setClassName(view.getContext(), "com.garronia.module.news_feed." + activity.layoutCode + "Activity");
            newIntent.putExtra("news", cv);
            activity.startActivity(newIntent);
        } else {
            List<News> newses = new ArrayList<>();

            // The copies keep only uid and id, in adapter order, so current_index matches the
            // tapped entry.
            for (int index = 0; index < activity.adapter.getNewsList().size(); index++) {
                News cv2 = new News();
                cv2.uid = activity.adapter.getNewsList().get(index).uid;
                cv2.id = activity.adapter.getNewsList().get(index).id;
                newses.add(cv2);
            }

            Intent newIntent2 = new Intent(activity, DetailPagingActivity.class);
            // The cast holds because newses was created as an ArrayList.
            newIntent2.putParcelableArrayListExtra("newses", (ArrayList<? extends Parcelable>) newses);
            newIntent2.putExtra("current_index", position);
            newIntent2.putExtra("current_page", activity.page);
            newIntent2.putExtra("category", activity.category);
            // The exhausted flag is sent under loaded_all_data, the same key the other feeds use
            // for their end flag.
            newIntent2.putExtra("loaded_all_data", activity.exhausted);

            activity.startActivity(newIntent2);
        }
    }
}
