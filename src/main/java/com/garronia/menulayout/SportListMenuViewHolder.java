/*
 * Caches one sport-list menu row's views, kept in the row's tag so getView can rebind recycled
 * rows without new lookups.
 */
package com.garronia.menulayout;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SportListMenuViewHolder {

    public ImageView badge;
    public TextView label;
    public RelativeLayout rootView;

    final SportListMenuAdapter adapter;

    SportListMenuViewHolder(SportListMenuAdapter sportlistmenuadapter) {
        adapter = sportlistmenuadapter;
    }

}
