/*
 * Keeps the five labels of one EventFeed01Adapter row. They are looked up once when the row is
 * inflated and are reached afterwards through the view's tag.
 */
package com.garronia.module.event;

import android.widget.TextView;

class EventFeed01ViewHolder {
    final EventFeed01Adapter adapter;
    public TextView detailLabel;
    public TextView durationLabel;
    public TextView nameLabel;
    public TextView dayLabel;
    public TextView monthLabel;

    EventFeed01ViewHolder(EventFeed01Adapter adapter) {
        this.adapter = adapter;
    }

}
