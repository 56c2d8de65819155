/*
 * Keeps the labels and the network image of one EventFeed02Adapter card. They are looked up once
 * when the card is inflated, and the card reaches them again through the view's tag when it is
 * recycled.
 */
package com.garronia.module.event;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class EventFeed02ViewHolder {
    final EventFeed02Adapter adapter;

    public TextView nameLabel;
    public TextView dateLabel;
    public TextView timeLabel;
    public TextView locationLabel;
    public TextView priceLabel;
    public TextView unitLabel;
    public NetworkImageView imageView;

    EventFeed02ViewHolder(EventFeed02Adapter adapter) {
        this.adapter = adapter;
    }

}
