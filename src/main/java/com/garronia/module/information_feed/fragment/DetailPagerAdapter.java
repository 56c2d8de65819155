/*
 * Supplies DetailPagingActivity's pager with one InformationDetailFragment per entry in the
 * activity's informations list, which grows as the paging callbacks append to it.
 */
package com.garronia.module.information_feed.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class DetailPagerAdapter extends FragmentStatePagerAdapter {

    final DetailPagingActivity activity;

    public DetailPagerAdapter(DetailPagingActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    /**
     * Builds a new fragment for index i and passes that entry under the information key, which
     * InformationDetailFragment reads in onCreateView.
     */
    @Override
    public Fragment getItem(int i) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("information", (Parcelable) activity.informations.get(i));

        Fragment fragment = new InformationDetailFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Reports the current size of the shared list, so pages appended by the callbacks count at
     * once.
     */
    @Override
    public int getCount() {
        return activity.informations.size();
    }
}
