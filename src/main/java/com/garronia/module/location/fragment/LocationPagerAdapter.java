/*
 * Supplies one LocationDetailFragment for each entry in the activity's locations list and hands
 * each its location through the "location" argument that the fragment reads in onCreateView. The
 * list is read through the activity on every call, so the page count follows the list's current
 * size.
 */
package com.garronia.module.location.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class LocationPagerAdapter extends FragmentStatePagerAdapter {

    final DetailPagingActivity activity;

    public LocationPagerAdapter(DetailPagingActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int i) {
        Bundle bundle = new Bundle();
        // Position i maps to the i-th location; page 0 shows the first.
        bundle.putParcelable("location", activity.locations.get(i));

        LocationDetailFragment detailFragment = new LocationDetailFragment();
        detailFragment.setArguments(bundle);

        return detailFragment;
    }

    @Override
    public int getCount() {
        return activity.locations.size();
    }

}
