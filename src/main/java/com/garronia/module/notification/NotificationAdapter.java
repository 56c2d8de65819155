/*
 * Backs the notification list with an in-memory list that grows as pages arrive through addItems.
 * Each row is rendered as a shortened plain-text message with a network image. Rows keep their
 * view holder in the convertView tag, and images load through the application's shared Volley
 * ImageLoader.
 */
package com.garronia.module.notification;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;


import co.common.util.android.RandomStrings;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.Notification;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends BaseAdapter {
    final Notification01Activity activity;
    private Context context;
    private MyApplication app;
    private List<Notification> items;
    private LayoutInflater inflater;
    private Typeface regularTypeface;
    private Typeface boldTypeface;
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

    public NotificationAdapter(Notification01Activity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
        app = (MyApplication) context.getApplicationContext();
        items = new ArrayList<>();
        inflater = LayoutInflater.from(this.context);
        // Fonts are loaded from assets once per adapter rather than once per row.
        boldTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
    }


    /**
     * Used by the item click listener to map a clicked position to its notification; a position
     * outside the list throws.
     */
    public Notification getNotification(int position) {
        return items.get(position);
    }

    public void clear() {

    }

    public void addItems(List<Notification> newItems) {
        if (items == null) items = newItems;
        else items.addAll(newItems);
        // Notifying makes the ListView call getCount and getView again for the grown list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getNotification(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotificationViewHolder holder;
        // New rows are inflated and their child views cached in a holder. Recycled rows read the
        // holder back from the tag set at the end of this method.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_list_notification, parent, false);

            holder = new NotificationViewHolder(this);
            holder.image = (com.android.volley.toolbox.NetworkImageView) convertView.findViewById(R.id.imgItem);
            holder.title = (TextView) convertView.findViewById(R.id.lblMessage);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.progress.setVisibility(View.GONE);
            holder.title.setTypeface(regularTypeface);

            View viewImage = convertView.findViewById(R.id.viewImage);
            ViewGroup.LayoutParams params = viewImage.getLayoutParams();
            // Keeps the image area at a 3:2 ratio; for example, a width of 300 px gives a height
            // of 200.
            params.height = (int) (params.width / 1.5f);
            viewImage.setLayoutParams(params);

        } else {
            holder = (NotificationViewHolder) convertView.getTag();
        }

        Notification notification = items.get(position);

        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String shortMessage = RandomStrings.toPlainText(notification.message);
        // Messages of 150 or more characters are cut to their first 150 characters plus "...". A
        // 200-character message shows 150 characters and the ellipsis, while a 149-character
        // message is shown whole.
        if (shortMessage.length() >= 150) {
            shortMessage = String.format("%s...", shortMessage.substring(0, 150));
        }
        holder.title.setText(shortMessage);
        holder.title.setTextColor(app.titleColor);
        if (notification.image != null) {
            holder.image.setImageUrl(notification.image.url, imageLoader);
        } else {
            // Without an image, the URL is cleared so a recycled row does not keep the previous
            // row's picture, and the placeholder is set both as the default and directly.
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
        }
        // Setting the tag on every call covers rows that were just inflated above.
        convertView.setTag(holder);
        return convertView;
    }
}
