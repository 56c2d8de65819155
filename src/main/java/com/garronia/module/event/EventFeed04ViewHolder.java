/*
 * Holds the views of one EventFeed04Adapter row. The adapter fills these fields once per inflated
 * cell and reads them again when the row is recycled.
 */
package com.garronia.module.event;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class EventFeed04ViewHolder {

    /**
     * Kept only as given at construction; nothing in this class reads it.
     */
    final EventFeed04Adapter adapter;

    public NetworkImageView imageView;
    public TextView titleView;
    public TextView dateView;
    public TextView timeView;
    public TextView locationView;
    public TextView priceView;
    public TextView unitView;

    EventFeed04ViewHolder(EventFeed04Adapter _adapter) {
        adapter = _adapter;
    }
}
