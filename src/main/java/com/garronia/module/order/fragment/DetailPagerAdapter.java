/*
 * Builds one OrderDetailFragment for each order held by DetailPagingActivity and reports the size
 * of that list. It reads the list from the activity on every call.
 */
package com.garronia.module.order.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class DetailPagerAdapter extends FragmentStatePagerAdapter {

    final DetailPagingActivity activity;

    public DetailPagerAdapter(DetailPagingActivity _activity, FragmentManager fm) {
        super(fm);
        activity = _activity;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // The order reaches the fragment only through its arguments bundle, under the key order.
        // The cast requires every list element to be Parcelable.
        args.putParcelable("order", (Parcelable) activity.orders.get(position));
        Fragment frag = new OrderDetailFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public int getCount() {
        return activity.orders.size();
    }
}
