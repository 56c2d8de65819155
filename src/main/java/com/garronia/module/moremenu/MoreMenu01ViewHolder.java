/*
 * Holds a grid cell's icon and label views and is stored as the cell's tag, so a recycled cell
 * skips findViewById.
 */
package com.garronia.module.moremenu;

import android.widget.ImageView;
import android.widget.TextView;

class MoreMenu01ViewHolder {

    public ImageView imageView;
    public TextView textView;
    final MoreMenu01Adapter adapter;

    MoreMenu01ViewHolder(MoreMenu01Adapter adapter)
    {
        this.adapter = adapter;
    }
}
