/*
 * Supplies one VideoDetailFragment for each entry of the activity's videos list.
 */
package com.garronia.module.video_feed.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class VideoPagerAdapter extends FragmentStatePagerAdapter {
    final DetailPagingActivity activity;

    public VideoPagerAdapter(DetailPagingActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a fresh fragment for each position; FragmentStatePagerAdapter saves and drops the
        // fragments for pages far from the current one.
        Fragment fragment = new VideoDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("video", activity.videos.get(position));
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount() {
        // Read live from the list, so notifyDataSetChanged after an append makes the new pages
        // reachable.
        return activity.videos.size();
    }
}
