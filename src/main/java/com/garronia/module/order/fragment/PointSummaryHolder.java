/*
 * Holds the label and value views of the earned points cell, which shows the formatted points and
 * a unit.
 */
package com.garronia.module.order.fragment;

import android.widget.TextView;

class PointSummaryHolder {
    public TextView totalPoint;
    public TextView pointLabel;

    final OrderDetailAdapter adapter;

    PointSummaryHolder(OrderDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
