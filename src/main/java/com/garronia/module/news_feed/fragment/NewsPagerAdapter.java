/*
 * Pages through the activity's shared newses list, building a new NewsDetailFragment for each
 * position with that item passed as the "news" parcelable argument.
 */
package com.garronia.module.news_feed.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class NewsPagerAdapter extends FragmentStatePagerAdapter {

    final DetailPagingActivity activity;


    public NewsPagerAdapter(DetailPagingActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle data = new Bundle();
        data.putParcelable("news", activity.newses.get(position));

        NewsDetailFragment frag = new NewsDetailFragment();
        frag.setArguments(data);
        return frag;
    }

    @Override
    public int getCount() {
        // The count follows the shared list, so notifyDataSetChanged must run after the list
        // grows, as NewsFetchCallback does.
        return activity.newses.size();
    }
}
