/*
 * Holds the row layout, title, arrow and icon views of one menu row, along with the adapter passed
 * in when it is built.
 */
package com.garronia.module.moremenu;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MoreMenuViewHolder
{
    final MoreMenu03WhiteLabelAdapter adapter;
    public RelativeLayout rowLayout;
    public TextView titleView;
    public ImageView arrowView;
    public ImageView iconView;

    MoreMenuViewHolder(final MoreMenu03WhiteLabelAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }
}
