package com.garronia.module.event;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.model.Event;
import com.garronia.module.event.fragment.DetailPagingActivity;

import java.util.ArrayList;
import java.util.List;

class Feed03ItemClickListener implements AdapterView.OnItemClickListener {
    final EventFeed03Activity activity;

    Feed03ItemClickListener(EventFeed03Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

        // With one event, or when shopSettings.detailPaging is 0, this opens the feed's own detail
        // activity. Otherwise it pages through all loaded events.
        if (activity.events.size() == 1 ||
                activity.app.shopSettings.detailPaging == 0) {

            Event event = activity.adapter.getEvent(position);
            // The class is looked up by name, so "<layoutCode>Activity" must exist in this package
            // or startActivity throws.
            Intent intent = new Intent().setClassName(view.getContext(), "com.garronia.module.event." + activity.layoutCode + "Activity");
            intent.putExtra("event", event);
            activity.startActivity(intent);

        } else {

            // Pass only the ids of each event to the pager
            List<Event> tmp = new ArrayList<>();
            // Each copy carries only key and id.
            for (int i = 0; i < activity.events.size(); i++) {
                Event row = new Event();
                row.key = activity.events.get(i).key;
                row.id = activity.events.get(i).id;

                tmp.add(row);
            }

            Intent intent = new Intent(activity, DetailPagingActivity.class);
            intent.putParcelableArrayListExtra("events", (ArrayList<? extends android.os.Parcelable>) tmp);
            intent.putExtra("current_index", position);
            // Page, category and loadedAll let the pager continue loading where the list stopped.
            intent.putExtra("current_page", activity.page);
            intent.putExtra("category", activity.category);
            intent.putExtra("loaded_all_data", activity.loadedAll);
            activity.startActivity(intent);
        }
    }
}
