/*
 * Turns the events list held by an EventFeed03Activity into list rows, reading feed.events on
 * every call, so the activity's list is the only data source. New rows are inflated from
 * cell_list_event_03 and their views are cached in an EventViewHolder kept as the row's tag. Each
 * row is styled with the two font assets loaded once in the constructor. Each bind fills name,
 * time, location, price and image, then packs the start and end dates into one short label.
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

import co.common.util.android.ScreenUtils;
import com.android.volley.toolbox.NetworkImageView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.Event;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class EventListAdapter extends BaseAdapter {
    final EventFeed03Activity feed;
    private LayoutInflater inflater;
    private Context context;
    private Typeface regularTypeface, boldTypeface;

    /**
     * Built once and reused for every row: dateFormat parses the yyyy-MM-dd strings of Event,
     * while dayFormat and monthFormat print the two-digit day and the short month name in the
     * default locale.
     */
    private SimpleDateFormat dateFormat, dayFormat, monthFormat;

    public EventListAdapter(EventFeed03Activity feed, Context context) {
        this.feed = feed;
        this.context = context;
        inflater = LayoutInflater.from(context);

        // Fonts are loaded from the activity's assets once here rather than per row; getView then
        // gives each label the bold or the regular face.
        boldTypeface = Typeface.createFromAsset(feed.getAssets(), "NotoSansThai-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(feed.getAssets(), "NotoSansThai-Regular.ttf");

        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        this.dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
        this.monthFormat = new SimpleDateFormat("MMM", Locale.getDefault());
    }

    public Event getEvent(int index) {
        return feed.events.get(index);
    }


    public void refresh() {
    }


    @Override
    public int getCount() {
        // Reads the feed's list live, so items appended to feed.events appear after
        // notifyDataSetChanged.
        return feed.events.size();
    }

    @Override
    public Object getItem(int position) {
        return getEvent(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EventViewHolder holder;
        // Only a freshly inflated row looks up its views, sets fonts and sizes the image; a
        // recycled row reuses all of that through its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_list_event_03, parent, false);
            holder = new EventViewHolder(this);

            holder.name = (TextView) convertView.findViewById(R.id.lblName);
            holder.date = (TextView) convertView.findViewById(R.id.lblDate);
            holder.time = (TextView) convertView.findViewById(R.id.lblTime);
            holder.location = (TextView) convertView.findViewById(R.id.lblLocation);
            holder.price = (TextView) convertView.findViewById(R.id.lblPrice);
            holder.unit = (TextView) convertView.findViewById(R.id.lblUnit);
            holder.image = (NetworkImageView) convertView.findViewById(R.id.imgView);

            holder.name.setTypeface(boldTypeface);
            holder.date.setTypeface(boldTypeface);
            holder.time.setTypeface(regularTypeface);
            holder.location.setTypeface(boldTypeface);
            holder.price.setTypeface(boldTypeface);
            holder.unit.setTypeface(regularTypeface);

            // Image height is two thirds of the width left after a margin_gap on each side: a 1080
            // px screen with a 16 px gap gives (1080 - 32) / 1.5 = 698 px after truncation.
            float padding = context.getResources().getDimension(R.dimen.margin_gap) * 2;
            int screenWidth = ScreenUtils.getScreenWidth(context);
            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            params.height = (int) ((screenWidth - padding) / 1.5F);
            holder.image.setLayoutParams(params);

        } else {
            holder = (EventViewHolder) convertView.getTag();
        }

        Event event = (Event) feed.events.get(position);
        holder.name.setText(event.name);

        holder.time.setText(String.format("%s - %s", event.startTime, event.endTime));
        holder.location.setText(event.location);
        // Each space becomes a line break, so a two-word price is shown on two lines.
        holder.price.setText(event.price.replace(" ", "\n"));
        // The unit label is hidden for every row.
        holder.unit.setVisibility(View.GONE);

        holder.image.setImageUrl(event.image.url, MyApplication.getInstance().getImageLoader());

        try {
            Date startDate = dateFormat.parse(event.startDate);
            Date endDate = dateFormat.parse(event.endDate);

            // Both strings are parsed before this check, so one unparsable date sends the label to
            // the dash below even when the strings match; equal strings print one day and month.
            if (event.startDate.equals(event.endDate)) {
                holder.date.setText(dayFormat.format(startDate) + " " + monthFormat.format(startDate));
            } else {
                // When start and end share year and month, the label prints both days and then the
                // start month; otherwise each day carries its own month.
                if (DateFormat.format("yyyy-MM", startDate).equals(DateFormat.format("yyyy-MM", endDate))) {
                    holder.date.setText(String.format(Locale.getDefault(), "%s - %s %s",
                            DateFormat.format("dd", startDate),
                            DateFormat.format("dd", endDate),
                            monthFormat.format(startDate)));
                } else {
                    holder.date.setText(String.format(Locale.getDefault(), "%s %s - %s %s",
                            DateFormat.format("dd", startDate),
                            monthFormat.format(startDate),
                            DateFormat.format("dd", endDate),
                            monthFormat.format(endDate)));
                }
            }
        } catch (ParseException e) {
            holder.date.setText("-");
            e.printStackTrace();
        }

        // The tag is set on every bind; for a new row this is what lets the else branch above find
        // the holder later.
        convertView.setTag(holder);
        return convertView;
    }


}
