/*
 * Caches one row's label and image views so a recycled row skips findViewById; EventListAdapter
 * stores it as the row view's tag.
 */
package com.garronia.module.event;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class EventViewHolder {
    final EventListAdapter adapter;
    public TextView name;
    public TextView date, time, location;
    public TextView price, unit;
    public NetworkImageView image;

    EventViewHolder(EventListAdapter adapter) {
        this.adapter = adapter;
    }
}
