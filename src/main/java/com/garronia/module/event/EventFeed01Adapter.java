/*
 * Builds list rows from the activity's own events list, which the list callback appends to; the
 * adapter keeps no copy, so getCount and getView read that list live and notifyDataSetChanged must
 * follow each change to it. Each row shows the name, a description cut to 150 characters, a time
 * range and a day/month block derived by parsing the yyyy-MM-dd start and end dates. Rows are
 * recycled through an EventFeed01ViewHolder kept as the view's tag.
 */
package com.garronia.module.event;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.common.util.android.RandomStrings;
import com.garronia.app.R;
import com.garronia.model.Event;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class EventFeed01Adapter extends BaseAdapter {

    /**
     * Owner of the events list and the app settings (title and detail colors) that every bind
     * reads.
     */
    final EventFeed01Activity activity;

    private LayoutInflater inflater;
    private Context context;
    private Typeface boldTypeface;
    private Typeface regularTypeface;
    /**
     * Parses event.startDate and event.endDate; a string not in yyyy-MM-dd form makes the row show
     * "-" for day and month.
     */
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat dayFormat;
    private SimpleDateFormat monthFormat;

    public EventFeed01Adapter(EventFeed01Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Both fonts are loaded once per adapter so that each new row reuses them instead of
        // reading the asset again.
        boldTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
        monthFormat = new SimpleDateFormat("MMM", Locale.getDefault());
    }

    /**
     * The index must lie in 0 to size - 1 of the activity's list, or the list throws
     * IndexOutOfBoundsException.
     */
    public Event getEvent(int index) {
        return this.activity.events.get(index);
    }

    public void refresh() {

    }

    @Override
    public int getCount() {
        return this.activity.events.size();
    }

    @Override
    public Object getItem(int position) {
        return getEvent(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the id passed to click listeners does not identify the row.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EventFeed01ViewHolder holder;
        // A null convertView means no recycled row is available: inflate, look up the five labels
        // once and set their fonts once. A recycled row keeps its fonts and returns its holder
        // through the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_list_event, parent, false);
            holder = new EventFeed01ViewHolder((this));
            holder.nameLabel = (TextView) convertView.findViewById(R.id.lblName);
            holder.durationLabel = (TextView) convertView.findViewById(R.id.lblDuration);
            holder.detailLabel = (TextView) convertView.findViewById(R.id.lblDetail);
            holder.dayLabel = (TextView) convertView.findViewById(R.id.lblDayOfMonth);
            holder.monthLabel = (TextView) convertView.findViewById(R.id.lblMonth);

            holder.nameLabel.setTypeface(this.boldTypeface);
            holder.detailLabel.setTypeface(this.regularTypeface);
            holder.durationLabel.setTypeface(this.regularTypeface);
            holder.dayLabel.setTypeface(this.boldTypeface);
            holder.monthLabel.setTypeface(this.regularTypeface);

        } else {
            holder = (EventFeed01ViewHolder) convertView.getTag();
        }

        Event event = this.activity.events.get(position);
        holder.nameLabel.setText(event.name);

        // The description is passed through RandomStrings.toPlainText before its length is tested.
        String str = RandomStrings.toPlainText(event.description);
        // A text of 200 characters becomes its first 150 plus "...", 153 in all; one of exactly
        // 150 also gets "..." appended because the test is >=.
        if (str.length() >= 150) {
            str = String.format("%s...", str.substring(0, 150));
        }

        holder.detailLabel.setText(str);

        // Colors are set again on every bind, so a recycled row always shows the current app
        // colors.
        holder.nameLabel.setTextColor(this.activity.app.titleColor);
        holder.detailLabel.setTextColor(this.activity.app.detailColor);

        // A start time of 09:00 and an end time of 17:00 give "09:00 - 17:00".
        holder.durationLabel.setText(String.format("%s - %s", event.startTime, event.endTime));

        try {
            // Both dates are parsed before any branch is chosen, so if either one fails, control
            // jumps to the catch and neither label keeps partial output.
            Date startDate = dateFormat.parse(event.startDate);
            Date endDate = dateFormat.parse(event.endDate);

            // Same day means the raw strings match exactly. Months are compared together with
            // the year.
            if (event.startDate.equals(event.endDate)) {
                holder.dayLabel.setText(dayFormat.format(startDate));
                holder.monthLabel.setText(monthFormat.format(startDate));
            } else if (DateFormat.format("yyyy-MM", startDate).equals(DateFormat.format("yyyy-MM", endDate))) {
                // 25 - 26 Jun
                holder.dayLabel.setText(String.format(Locale.getDefault(), "%s - %s", DateFormat.format("dd", startDate), DateFormat.format("dd", endDate)));
                holder.monthLabel.setText(monthFormat.format(startDate));
            } else {
                // 25 Jun - 26 Jul
                holder.dayLabel.setText(String.format(Locale.getDefault(), "%s %s", DateFormat.format("dd", startDate), monthFormat.format(startDate)));
                // Across months, dayLabel holds the start day and month and monthLabel holds the
                // end day and month, so the two labels read as start and end rather than as day
                // and month.
                holder.monthLabel.setText(String.format(Locale.getDefault(), "%s %s", DateFormat.format("dd", endDate), monthFormat.format(endDate)));
            }


        } catch (ParseException e) {
            // Both labels are overwritten on failure; otherwise a recycled row would keep the
            // previous event's dates.
            holder.dayLabel.setText("-");
            holder.monthLabel.setText("-");
            e.printStackTrace();
        }

        // Storing the holder on each call makes it available when this view is recycled; for a
        // view that was already recycled it is the same holder.
        convertView.setTag(holder);

        return convertView;
    }
}
