/*
 * Builds one EventDetailFragment per entry in the activity's shared events list, passing each
 * event as a Parcelable under the "event" argument key. The count reads the same list, so it grows
 * as DetailLoadCallback appends pages.
 */
package com.garronia.module.event.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

class EventPagerAdapter extends android.support.v4.app.ay {
    final DetailPagingActivity activity;

    public EventPagerAdapter(DetailPagingActivity activity, android.support.v4.app.ad fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    public Fragment a(int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("event", (Parcelable) activity.events.get(position));
        EventDetailFragment fragment = new EventDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public int b() {
        return activity.events.size();
    }
}
