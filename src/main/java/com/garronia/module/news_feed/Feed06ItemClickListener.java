/*
 * Opens the news item tapped in the NewsFeed06 grid. With a single item, or with detail paging
 * off, it starts one detail screen named after layoutCode. Otherwise it starts
 * DetailPagingActivity with the ids of every loaded item plus the paging state, so that screen can
 * page on from the tapped item. The listener holds the position it was bound with.
 */
package com.garronia.module.news_feed;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.garronia.model.News;
import com.garronia.module.news_feed.fragment.DetailPagingActivity;

import java.util.ArrayList;
import java.util.List;

class Feed06ItemClickListener implements View.OnClickListener {
	final Feed06Adapter adapter;
	final int position;
	
	Feed06ItemClickListener(Feed06Adapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
        // The detail class is built from layoutCode: a layoutCode of X starts
        // com.garronia.module.news_feed.XActivity, with the whole news item as the "news" extra.
        if(adapter.activity.newsList.size() == 1 || adapter.activity.app.shopSettings.detailPaging == 0){
            News news = adapter.activity.adapter.getNews(position);
            Intent intent = new Intent().setClassName(v.getContext(), "com.garronia.module."+ "news_feed" +"."+ adapter.activity.layoutCode +"Activity");
            intent.putExtra("news", news);

            adapter.activity.startActivity(intent);
        }else{
            // Fresh News objects carry only uid and id, so the paging screen gets
            // identifiers, not full items.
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
            // page and loadedAll let the paging screen continue loading where the grid stopped, or
            // know no more pages remain.
            intent.putExtra("current_page", adapter.activity.page);
            intent.putExtra("category", adapter.activity.category);
            intent.putExtra("loaded_all_data", adapter.activity.loadedAll);

            adapter.activity.startActivity(intent);
        }
	}

}
