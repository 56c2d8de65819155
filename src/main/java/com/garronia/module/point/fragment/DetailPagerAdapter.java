/*
 * Builds a new PointDetailFragment for each page of DetailPagingActivity, passing the item at that
 * position of the activity's pointItems under the "point_item" argument that the fragment reads in
 * onCreateView. The page count is that list's size, read on each call.
 */
package com.garronia.module.point.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class DetailPagerAdapter extends FragmentStatePagerAdapter {
    final DetailPagingActivity activity;

    public DetailPagerAdapter(DetailPagingActivity activity, FragmentManager manager) {
        super(manager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putParcelable("point_item", this.activity.pointItems.get(position));
        PointDetailFragment fragment = new PointDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return this.activity.pointItems.size();
    }
}
