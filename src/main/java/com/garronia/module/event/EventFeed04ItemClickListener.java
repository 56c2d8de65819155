/*
 * Opens the details for a tapped row of EventFeed04Activity's list. When the list holds one event,
 * or detailPaging is 0, it starts a single detail screen whose class is built from layoutCode. In
 * every other case it starts DetailPagingActivity with a light copy of all loaded events and the
 * paging state.
 */
package com.garronia.module.event;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.model.Event;
import com.garronia.module.event.fragment.DetailPagingActivity;

import java.util.ArrayList;
import java.util.List;

class EventFeed04ItemClickListener implements AdapterView.OnItemClickListener {

    final EventFeed04Activity activity;

    EventFeed04ItemClickListener(EventFeed04Activity _activity) {
        activity = _activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Event event;

        // A single event, or detailPaging 0, opens one detail screen. Otherwise a pager opens over
        // all loaded events.
        if (activity.events.size() == 1 || activity.app.shopSettings.detailPaging == 0) {
            // position indexes the activity's events list through the adapter.
            event = activity.adapter.getEvent(position);

            // The class name comes from layoutCode, e.g. "Detail01" gives
            // com.garronia.module.event.Detail01Activity. That class must exist or startActivity
            // throws.
            Intent intent = new Intent().setClassName(
                    view.getContext(),
                    "com.garronia.module.event." + activity.layoutCode + "Activity"
            );
            intent.putExtra("event", event);

            activity.startActivity(intent);
        } else {
            // Map event id and key
            List<Event> events = new ArrayList<>();
            // Each copy carries only key and id, so the paging screen receives small objects
            // rather than full events.
            for (int i = 0; i < activity.events.size(); i++) {
                Event e = new Event();
                e.key = activity.events.get(i).key;
                e.id = activity.events.get(i).id;
                events.add(e);
            }

            Intent intent = new Intent(activity, DetailPagingActivity.class);
            // The raw cast is allowed because events was created as an ArrayList.
            intent.putParcelableArrayListExtra("events", (ArrayList) events);
            intent.putExtra("current_index", position);
            // The current page, category and loaded_all_data flag let the paging screen carry on
            // from where this list stopped.
            intent.putExtra("current_page", activity.page);
            intent.putExtra("category", activity.category);
            intent.putExtra("loaded_all_data", activity.loadedAll);
            activity.startActivity(intent);
        }
    }
}
