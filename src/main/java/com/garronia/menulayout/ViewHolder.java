/*
 * Keeps one menu row's label, icon, badge and root views so MenuTabAdapter can rebind a recycled
 * row without looking them up again.
 */
package com.garronia.menulayout;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
    public TextView label;
    public ImageView icon;
    public ImageView badge;
    public RelativeLayout rootView;

    final MenuTabAdapter adapter;

    ViewHolder(MenuTabAdapter adapter) {
        this.adapter = adapter;
    }
}
