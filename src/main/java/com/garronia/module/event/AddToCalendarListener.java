/*
 * Builds a prefilled calendar entry from the event held by Detail01Activity when the dialog button
 * is clicked. It reads the event's name, location, address, description, and start and end date
 * and time, and turns both date-time pairs into epoch milliseconds. It then opens the calendar
 * editor, or shows an error message when either pair does not parse.
 */
package com.garronia.module.event;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;

import co.common.util.android.RandomStrings;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class AddToCalendarListener implements DialogInterface.OnClickListener {

    final Detail01Activity activity;

    AddToCalendarListener(Detail01Activity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The event is tracked before any parsing, so the click is recorded even when the dates
        // later fail to parse.
        activity.trackEvent("ui_action", "Add event to calendar", activity.event.name);

        // ACTION_EDIT with the calendar event item MIME type asks the platform calendar to open
        // its edit screen with the extras below already filled in.
        Intent calIntent = new Intent(Intent.ACTION_EDIT);
        calIntent.setType("vnd.android.cursor.item/event");
        calIntent.putExtra(CalendarContract.Events.TITLE, activity.event.name);
        // Location and address are joined with one space; String.format writes a null field as the
        // text null.
        calIntent.putExtra(CalendarContract.Events.EVENT_LOCATION, String.format("%s %s", activity.event.location, activity.event.address));
        calIntent.putExtra(CalendarContract.Events.DESCRIPTION, RandomStrings.toPlainText(activity.event.description));

        // Parsing uses the device's default locale and time zone, and each joined value must
        // follow yyyy-MM-dd HH:mm.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        try {
            Date startDate = df.parse(String.format("%s %s", activity.event.startDate, activity.event.startTime));
            Date endDate = df.parse(String.format("%s %s", activity.event.endDate, activity.event.endTime));

            calIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDate.getTime());
            calIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDate.getTime());

            // The editor opens only after both values parse, so it never receives a begin time
            // without an end time.
            activity.startActivity(calIntent);
        } catch (ParseException e) {
            activity.showMessage(activity.getString(R.string.event_invalid_datetime));
            e.printStackTrace();
        }
    }
}
