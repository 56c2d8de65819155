/*
 * Supplies the detail pager's pages. For each position it builds a fresh VideoDetailFragment with
 * that position's video as the "video" argument. Both the page count and the page contents read
 * the activity's videos list live, so they reflect the list as it stands whenever the pager asks.
 */
package com.garronia.module.video.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class DetailPagerAdapter extends FragmentStatePagerAdapter {
    final DetailPagingActivity activity;

    public DetailPagerAdapter(DetailPagingActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", activity.videos.get(position));
        VideoDetailFragment fragment = new VideoDetailFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount() {
        return activity.videos.size();
    }

}
