/*
 * Opens a news item tapped in the NewsFeed05 feed. When the list holds a single item, or detail
 * paging is turned off, it starts one detail screen for that item. Otherwise it starts
 * DetailPagingActivity with the ids of every loaded item and the paging state, so that screen can
 * page through and continue loading. Each listener captures the adapter and the position it was
 * bound to.
 */
package com.garronia.module.news_feed;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.garronia.model.News;
import com.garronia.module.news_feed.fragment.DetailPagingActivity;

import java.util.ArrayList;
import java.util.List;

class NewsFeed05ItemClickListener implements View.OnClickListener {
	final NewsFeed05Adapter owner;
	final int position;
	
	NewsFeed05ItemClickListener(NewsFeed05Adapter adapter, int index){
		this.owner = adapter;
		this.position = index;
	}
	
	@Override
	public void onClick(View v) {

        // The detail class is named from layoutCode: a layoutCode of X starts
        // com.garronia.module.news_feed.XActivity, with the full news item as the "news" extra.
        if(owner.activity.newsList.size() == 1 || owner.activity.app.shopSettings.detailPaging == 0){
            News news = owner.activity.adapter.getNews(position);
            Intent intent = new Intent().setClassName(v.getContext(), "com.garronia.module."+ "news_feed" +"."+ owner.activity.layoutCode +"Activity");
            intent.putExtra("news", news);

            owner.activity.startActivity(intent);
        }else{
            // Only uid and id are copied into fresh News objects, so the paging screen
            // receives identifiers rather than full items.
            List<News> newses = new ArrayList<News>();
            for(int i = 0;i < owner.activity.newsList.size(); i++){
                News news = new News();
                news.uid = owner.activity.newsList.get(i).uid;
                news.id = owner.activity.newsList.get(i).id;
                newses.add(news);
            }

            Intent intent = new Intent(owner.activity, DetailPagingActivity.class);
            intent.putParcelableArrayListExtra("newses", (ArrayList<? extends Parcelable>) newses);
            intent.putExtra("current_index", position);
            // page and exhausted go along so the paging screen knows where to continue loading and
            // whether more pages exist.
            intent.putExtra("current_page", owner.activity.page);
            intent.putExtra("category", owner.activity.category);
            intent.putExtra("loaded_all_data", owner.activity.exhausted);

            owner.activity.startActivity(intent);
        }


	}

}
