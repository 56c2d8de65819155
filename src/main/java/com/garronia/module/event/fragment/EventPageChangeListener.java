/*
 * Asks DetailPagingActivity.loadEvent for more events as the pager moves near the end of the list.
 * The other two methods are empty.
 */
package com.garronia.module.event.fragment;

class EventPageChangeListener implements android.support.v4.view.bi {
    final DetailPagingActivity activity;

    EventPageChangeListener(DetailPagingActivity activity) {
        this.activity = activity;
    }

    public void a(int position) {
    }

    public void a(int position, float offset, int offsetPixels) {
        // load the next page when the second to last event is reached
        if (position == activity.events.size() - 2 && !activity.loadedAllData && !activity.loading) {
            activity.loadEvent();
        }

    }

    public void b(int state) {
    }
}
