/*
 * Builds image cards from the activity's own events list, which the adapter reads live, so
 * notifyDataSetChanged must follow each change. Each card shows the name, a time range, the
 * location, a price split across lines, a network image and one date label built by parsing the
 * yyyy-MM-dd start and end dates. Cards are recycled through an EventFeed05ViewHolder kept as the
 * view's tag, and the image height is fixed once, when a card is inflated.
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
import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.model.Event;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class EventFeed05Adapter extends BaseAdapter {

    /**
     * Owner of the events list this adapter reads and indexes.
     */
    final EventFeed05Activity activity;

    private LayoutInflater inflater;
    private Context context;
    private Typeface boldTypeface;
    private Typeface regularTypeface;
    /**
     * Parses event.startDate and event.endDate; a string not in yyyy-MM-dd form makes the card's
     * date show "-".
     */
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat monthFormat;
    private SimpleDateFormat dayFormat;

    public EventFeed05Adapter(EventFeed05Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Both fonts are loaded once per adapter and then shared by every card.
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
        // Every card reports id 0, so the id passed to click listeners does not identify the card.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EventFeed05ViewHolder holder;
        // Only a freshly inflated card looks up its views, sets fonts and sizes the image;
        // recycled cards keep all of that and return their holder through the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_list_event_05, parent, false);
            holder = new EventFeed05ViewHolder((this));
            holder.nameLabel = (TextView) convertView.findViewById(R.id.lblName);
            holder.dateLabel = (TextView) convertView.findViewById(R.id.lblDate);
            holder.timeLabel = (TextView) convertView.findViewById(R.id.lblTime);
            holder.locationLabel = (TextView) convertView.findViewById(R.id.lblLocation);
            holder.priceLabel = (TextView) convertView.findViewById(R.id.lblPrice);
            holder.unitLabel = (TextView) convertView.findViewById(R.id.lblUnit);
            holder.imageView = (NetworkImageView) convertView.findViewById(R.id.imgView);

            holder.nameLabel.setTypeface(this.boldTypeface);
            holder.dateLabel.setTypeface(this.boldTypeface);
            // Unlike the regular time font in EventFeed02Adapter, the time label here is set in
            // bold.
            holder.timeLabel.setTypeface(this.boldTypeface);
            holder.locationLabel.setTypeface(this.boldTypeface);
            holder.priceLabel.setTypeface(this.boldTypeface);
            holder.unitLabel.setTypeface(this.regularTypeface);

            float gap = context.getResources().getDimension(R.dimen.margin_gap);
            int screenWidth = ScreenUtils.getScreenWidth(context);

            // Set image's height
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            // The image gets a 3:2 ratio within the screen width less a gap on each side: a 720 px
            // screen with a 12 px gap gives (720 - 24) / 1.5 = 464.
            int imageHeight = (int) ((screenWidth - (gap * 2)) / 1.5F);
            params.height = imageHeight;
            holder.imageView.setLayoutParams(params);

        } else {
            holder = (EventFeed05ViewHolder) convertView.getTag();
        }

        Event event = this.activity.events.get(position);
        holder.nameLabel.setText(event.name);
        holder.timeLabel.setText(String.format("%s - %s", event.startTime, event.endTime));
        holder.locationLabel.setText(event.location);
        // Each space becomes a line break, so "100 units" shows on two lines; event.price must not
        // be null.
        holder.priceLabel.setText(event.price.replace(" ", "\n"));

        // The unit label is hidden on every bind, so no card shows it.
        holder.unitLabel.setVisibility(View.GONE);

        // The image is fetched through the application's shared ImageLoader; event.image must not
        // be null.
        holder.imageView.setImageUrl(event.image.url, MyApplication.getInstance().getImageLoader());

        try {

            // Both dates are parsed before any branch is chosen, so if either fails, the catch
            // sets the fallback text and no partial date is shown.
            Date startDate = dateFormat.parse(event.startDate);
            Date endDate = dateFormat.parse(event.endDate);

            // Same day means the raw strings match exactly. Months are then compared together
            // with the year.
            if (event.startDate.equals(event.endDate)) {
                // 26 Jun
                holder.dateLabel.setText(dayFormat.format(startDate) + " " + monthFormat.format(startDate));
            } else if (DateFormat.format("yyyy-MM", startDate).equals(DateFormat.format("yyyy-MM", endDate))) {
                // 25 - 26 Jun
                holder.dateLabel.setText(String.format(Locale.getDefault(), "%s - %s %s", DateFormat.format("dd", startDate), DateFormat.format("dd", endDate), monthFormat.format(startDate)));
            } else {
                // 25 Jun - 26 Jul
                holder.dateLabel.setText(String.format(Locale.getDefault(), "%s %s - %s %s", DateFormat.format("dd", startDate), monthFormat.format(startDate), DateFormat.format("dd", endDate), monthFormat.format(endDate)));
            }


        } catch (ParseException e) {
            // Only the date label falls back to "-"; the other fields were already set above for
            // this event.
            holder.dateLabel.setText("-");

            e.printStackTrace();
        }

        // Storing the holder on each call makes it available when this card is recycled.
        convertView.setTag(holder);

        return convertView;
    }
}
