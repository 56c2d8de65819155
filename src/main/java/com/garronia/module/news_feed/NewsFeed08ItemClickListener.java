/*
 * Opens the detail of a tapped news row in one of two ways. When newsList holds a single item or
 * activity.app.shopSettings.detailPaging is 0, it starts the activity named by layoutCode and passes
 * it the full News. Otherwise it starts DetailPagingActivity with a slim copy of the whole list,
 * plus the page, category and end flag the feed has reached.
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

class NewsFeed08ItemClickListener implements AdapterView.OnItemClickListener {

    final NewsFeed08Activity activity;

    NewsFeed08ItemClickListener(final NewsFeed08Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

        if (activity.newsList.size() == 1 || activity.app.shopSettings.detailPaging == 0) {

            News cv = activity.adapter.getNews(position);
            // The class is built from a string, so the activity name decides the target; for
            // example, layoutCode "Detail01" gives com.garronia.module.news_feed.Detail01Activity.
            Intent newIntent = new Intent().setClassName(view.getContext(), "com.garronia.module.news_feed." + activity.layoutCode + "Activity");
            newIntent.putExtra("news", cv);
            activity.startActivity(newIntent);

        } else {

            List<News> newses = new ArrayList<>();

            // Each copy keeps only uid and id, so the extras hold two fields per item rather
            // than the whole news. The list order matches newsList, so current_index points at the
            // tapped item.
            for (int index = 0; index < activity.newsList.size(); index++) {
                News cv2 = new News();
                cv2.uid = activity.newsList.get(index).uid;
                cv2.id = activity.newsList.get(index).id;
                newses.add(cv2);
            }

            Intent newIntent2 = new Intent(activity, DetailPagingActivity.class);

            // The cast holds because newses was created as an ArrayList.
            newIntent2.putParcelableArrayListExtra("newses", (ArrayList<? extends Parcelable>) newses);
            newIntent2.putExtra("current_index", position);
            newIntent2.putExtra("current_page", activity.page);
            newIntent2.putExtra("category", activity.category);
            newIntent2.putExtra("loaded_all_data", activity.loadedAll);

            activity.startActivity(newIntent2);

        }
    }

}
