/*
 * On a dialog button click, this opens the device calendar's edit screen filled with the event
 * currently shown in the activity's pager. The event is taken from activity.events at the pager's
 * current index and tracked as a UI action. Its fields are then copied into an EDIT intent for the
 * calendar event item type.
 */
package com.garronia.module.event.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.Event;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class AddToCalendarListener implements DialogInterface.OnClickListener {
    final DetailPagingActivity activity;

    AddToCalendarListener(DetailPagingActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Event event = (Event) activity.events.get(activity.pager.getCurrentItem());
        activity.trackEvent("ui_action", "Add event to calendar", event.name);
        Intent intent = new Intent("android.intent.action.EDIT");
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra("title", event.name);
        // Place and address are joined by one space, e.g. "Hall" and "Main St" give "Hall Main
        // St".
        intent.putExtra("eventLocation", String.format("%s %s", new Object[]{event.location, event.address}));
        intent.putExtra("description", co.common.util.android.RandomStrings.toPlainText(event.description));
        // Each date and time pair is joined with a space and must match this pattern, e.g.
        // "2016-05-01" plus "18:30" parses to one Date whose millisecond value becomes beginTime.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        try {
            Date beginDate = format.parse(String.format("%s %s", new Object[]{event.startDate, event.startTime}));
            Date endDate = format.parse(String.format("%s %s", new Object[]{event.endDate, event.endTime}));
            intent.putExtra("beginTime", beginDate.getTime());
            intent.putExtra("endTime", endDate.getTime());
            activity.startActivity(intent);
        } catch (ParseException e) {
            activity.showSimpleMessage(activity.getString(R.string.event_invalid_datetime));
            e.printStackTrace();
        }
    }
}
