/*
 * Holds one menu row's looked-up views and is stored as the row's tag, so recycled rows skip
 * findViewById; MenuAdapter fills its fields.
 */
package com.garronia.module.member;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MenuViewHolder {
    final MenuAdapter adapter;

    public TextView label;
    public ImageView icon;
    public ImageView badge;
    public RelativeLayout rootView;

    public MenuViewHolder(MenuAdapter adapter) {
        this.adapter = adapter;
    }
}
