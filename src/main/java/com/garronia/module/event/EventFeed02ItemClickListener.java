package com.garronia.module.event;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.model.Event;
import com.garronia.module.event.fragment.DetailPagingActivity;

import java.util.ArrayList;
import java.util.List;

class EventFeed02ItemClickListener implements AdapterView.OnItemClickListener {

    final EventFeed02Activity activity;

    EventFeed02ItemClickListener(EventFeed02Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One event, or detailPaging 0, opens a single detail screen. The class name is built from
        // layoutCode plus "Activity" and must name an activity in this package.
        if (activity.events.size() == 1 || activity.app.shopSettings.detailPaging == 0) {
            Event event = activity.adapter.getEvent(position);
            Intent intent = new Intent().setClassName(view.getContext(), "com.garronia.module.event." + activity.layoutCode + "Activity");
            intent.putExtra("event", event);
            activity.startActivity(intent);
        } else {
            // The pager gets only id and key per event. The page, category and loadedAll
            // values sent with it let the pager keep loading further pages.
            List<Event> list = new ArrayList<>();
            for (int i = 0; i < activity.events.size(); i++) {
                Event event = new Event();
                event.key = activity.events.get(i).key;
                event.id = activity.events.get(i).id;
                list.add(event);
            }

            Intent intent = new Intent(activity, DetailPagingActivity.class);
            // This cast holds because the list is an ArrayList of Event, which is passed as a
            // Parcelable extra.
            intent.putParcelableArrayListExtra("events", (ArrayList<? extends Parcelable>) list);
            intent.putExtra("current_index", position);
            intent.putExtra("current_page", activity.page);
            intent.putExtra("category", activity.category);
            intent.putExtra("loaded_all_data", activity.loadedAll);
            activity.startActivity(intent);
        }
    }

}
