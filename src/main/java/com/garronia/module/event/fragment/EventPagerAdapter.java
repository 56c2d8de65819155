/*
 * Builds one EventDetailFragment per entry in the activity's shared events list, passing each
 * event as a Parcelable under the "event" argument key. The count reads the same list, so it grows
 * as DetailLoadCallback appends pages.
 */
package com.garronia.module.event.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class EventPagerAdapter extends FragmentStatePagerAdapter {
    final DetailPagingActivity activity;

    public EventPagerAdapter(DetailPagingActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("event", (Parcelable) activity.events.get(position));
        EventDetailFragment fragment = new EventDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return activity.events.size();
    }
}
