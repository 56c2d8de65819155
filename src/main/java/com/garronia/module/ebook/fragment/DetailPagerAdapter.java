/*
 * Builds one EBookDetailFragment per ebook held in the activity's list. It reads that shared list
 * directly, so the page count follows ebooks as pages are appended.
 */
package com.garronia.module.ebook.fragment;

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

    /**
     * Makes a new fragment for the position and passes that ebook to it as a parcel under the key
     * "ebook".
     */
    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("ebook", activity.ebooks.get(position));
        EBookDetailFragment fragment = new EBookDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return activity.ebooks.size();
    }
}
