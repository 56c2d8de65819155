/*
 * Caches a notification row's title, image and progress views so getView can skip repeated
 * findViewById calls on recycled rows.
 */
package com.garronia.module.notification;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class NotificationViewHolder {
    final NotificationAdapter adapter;

    public NotificationViewHolder(NotificationAdapter adapter) {
        this.adapter = adapter;
    }

    public TextView title;
    public NetworkImageView image;
    public ProgressBar progress;
}
