/*
 * Draws each event of EventFeed04Activity's list as a card with title, date range, time range,
 * location, price and an image. It reads the activity's events list on every call and keeps no
 * copy, so getCount and getView always show what that list holds now. It builds the typefaces and
 * date formatters once, in the constructor, and reuses them for every row. getView inflates a cell
 * only when there is no recycled view, keeps its views in an EventFeed04ViewHolder stored as the
 * view's tag, and sizes the image from the screen width.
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

import com.android.volley.toolbox.NetworkImageView;
import co.common.util.android.ScreenUtils;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.Event;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class EventFeed04Adapter extends BaseAdapter {

    final EventFeed04Activity activity;
    private Context context;
    private LayoutInflater inflater;

    private Typeface boldTypeface, regularTypeface;

    /**
     * Parses the event's stored dates, which must follow yyyy-MM-dd; dayFormat and monthFormat
     * then print the two-digit day and the short month name.
     */
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat dayFormat;
    private SimpleDateFormat monthFormat;

    /**
     * Indexes the activity's shared list directly, so position must be below events.size().
     */
    public Event getEvent(int position) {
        return activity.events.get(position);
    }

    public void clear() {
    }

    public EventFeed04Adapter(EventFeed04Activity _activity, Context context) {
        activity = _activity;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        // Both typefaces are loaded from the app assets once here rather than once per row.
        boldTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");

        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
        monthFormat = new SimpleDateFormat("MMM", Locale.getDefault());
    }

    @Override
    public int getCount() {
        // The count comes live from the activity's list, so rows appended there show after
        // notifyDataSetChanged.
        return activity.events.size();
    }

    @Override
    public Object getItem(int i) {
        return getEvent(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EventFeed04ViewHolder holder;
        // A null convertView means no recycled row is available, so a new cell is inflated and its
        // views are looked up once and kept in the holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_list_event_04, parent, false);

            holder = new EventFeed04ViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.lblName);
            holder.dateView = (TextView) convertView.findViewById(R.id.lblDate);
            holder.timeView = (TextView) convertView.findViewById(R.id.lblTime);
            holder.locationView = (TextView) convertView.findViewById(R.id.lblLocation);
            holder.priceView = (TextView) convertView.findViewById(R.id.lblPrice);
            holder.unitView = (TextView) convertView.findViewById(R.id.lblUnit);
            holder.imageView = (NetworkImageView) convertView.findViewById(R.id.imgView);

            holder.titleView.setTypeface(boldTypeface);
            holder.dateView.setTypeface(boldTypeface);
            holder.timeView.setTypeface(boldTypeface);
            holder.locationView.setTypeface(boldTypeface);
            holder.priceView.setTypeface(boldTypeface);
            holder.unitView.setTypeface(regularTypeface);

            // Tuning height: image takes the screen width less both margins, at a 3:2 ratio.
            float margin_gap = context.getResources().getDimension(R.dimen.margin_gap);
            int screenWidth = ScreenUtils.getScreenWidth(context);
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            // For example, a 1080-pixel screen with a 16-pixel margin_gap gives (1080 - 32) / 1.5
            // = 698.67, cast to 698.
            params.height = (int) ((screenWidth - (margin_gap * 2)) / (3F / 2F));
            holder.imageView.setLayoutParams(params);
        } else {
            // Recycled views already carry the holder set on them at the end of an earlier call.
            holder = (EventFeed04ViewHolder) convertView.getTag();
        }

        Event event = activity.events.get(position);

        holder.titleView.setText(event.name);
        holder.timeView.setText(String.format("%s - %s", event.startTime, event.endTime));
        holder.locationView.setText(event.location);

        // Each space in the price becomes a line break, so "500 THB" shows on two lines; unitView
        // is hidden for every row.
        holder.priceView.setText(event.price.replace(" ", "\n"));
        holder.unitView.setVisibility(View.GONE);

        holder.imageView.setImageUrl(event.image.url, MyApplication.getInstance().getImageLoader());

        try {
            Date startDate = dateFormat.parse(event.startDate);
            Date endDate = dateFormat.parse(event.endDate);
            // The raw date strings are compared, so equal strings show a single day and month, for
            // example the day 05 followed by its short month.
            if (event.startDate.equals(event.endDate)) {
                holder.dateView.setText((dayFormat.format(startDate) + " " + monthFormat.format(startDate)));
            } else {
                // If both dates share a year and month the text is "dd - dd MMM". Otherwise it is
                // "dd MMM - dd MMM".
                if (DateFormat.format("yyyy-MM", startDate).equals(DateFormat.format("yyyy-MM", endDate))) {
                    // For example, days 05 and 09 of the same month and year show as 05 - 09
                    // followed by that one month name.
                    holder.dateView.setText(String.format(Locale.getDefault(), "%s - %s %s", DateFormat.format("dd", startDate), DateFormat.format("dd", endDate), monthFormat.format(startDate)));
                } else {
                    // For example, day 28 of one month to day 02 of the next shows each day with
                    // its own short month name.
                    holder.dateView.setText(String.format(Locale.getDefault(), "%s %s - %s %s", DateFormat.format("dd", startDate), monthFormat.format(startDate), DateFormat.format("dd", endDate), monthFormat.format(endDate)));
                }
            }
        } catch (ParseException e) {
            // If either date fails to parse, the row shows "-" in place of a date.
            holder.dateView.setText("-");
            e.printStackTrace();
        }

        // The holder is stored on every call, so later recycling always finds it through getTag.
        convertView.setTag(holder);

        return convertView;
    }
}
