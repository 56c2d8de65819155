/*
 * Opens the news item tapped in the NewsFeed07 grid. With only one item, or with detail paging
 * off, it starts a single detail screen named from layoutCode. Otherwise it starts
 * DetailPagingActivity with the ids of all loaded items and the paging state, so that screen can
 * move between items and keep loading. Each listener remembers the position it was bound with.
 */
package com.garronia.module.news_feed;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.garronia.model.News;
import com.garronia.module.news_feed.fragment.DetailPagingActivity;

import java.util.ArrayList;
import java.util.List;

class Feed07ItemClickListener implements View.OnClickListener {
	final Feed07Adapter adapter;
	final int position;
	
	Feed07ItemClickListener(Feed07Adapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
        // The target is built from layoutCode: a layoutCode of X starts
        // com.garronia.module.news_feed.XActivity, passing the full item as "news".
        if(adapter.activity.newsList.size() == 1 || adapter.activity.app.shopSettings.detailPaging == 0){
            News news = adapter.activity.adapter.getNews(position);
            Intent intent = new Intent().setClassName(v.getContext(), "com.garronia.module."+ "news_feed" +"."+ adapter.activity.layoutCode +"Activity");
            intent.putExtra("news", news);

            adapter.activity.startActivity(intent);
        }else{
            // Only uid and id are copied, so the paging screen receives identifiers rather
            // than whole items.
            List<News> newses = new ArrayList<News>();
            for(int i = 0;i < adapter.activity.newsList.size(); i++){
                News news = new News();
                news.uid = adapter.activity.newsList.get(i).uid;
                news.id = adapter.activity.newsList.get(i).id;
                newses.add(news);
            }

            Intent intent = new Intent(adapter.activity, DetailPagingActivity.class);
            intent.putParcelableArrayListExtra("newses", (ArrayList<? extends Parcelable>) newses);
            intent.putExtra("current_index", position);
            // page and loadedAll let the paging screen continue from the grid's last loaded page
            // or know that none remain.
            intent.putExtra("current_page", adapter.activity.page);
            intent.putExtra("category", adapter.activity.category);
            intent.putExtra("loaded_all_data", adapter.activity.loadedAll);

            adapter.activity.startActivity(intent);
        }
	}

}
