/*
 * Holds the three text views of one PointHistoryAdapter cell, found once at inflation and reused
 * through the view's tag.
 */
package com.garronia.module.point;

import android.widget.TextView;

class PointHistoryViewHolder {
    final PointHistoryAdapter adapter;

    public TextView noteLabel;
    public TextView dateLabel;
    public TextView pointLabel;

    PointHistoryViewHolder(PointHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
