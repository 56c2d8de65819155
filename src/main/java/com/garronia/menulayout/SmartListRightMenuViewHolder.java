/*
 * Caches the views of one smart-list right menu row so getView can rebind a recycled row from the
 * view tag without looking each view up again.
 */
package com.garronia.menulayout;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SmartListRightMenuViewHolder
{

    public ImageView badge;
    public ImageView icon;
    public TextView label;
    public RelativeLayout rootView;
    final SmartListRightMenuAdapter adapter;

     SmartListRightMenuViewHolder(SmartListRightMenuAdapter smartlistrightmenuadapter)
    {
        adapter = smartlistrightmenuadapter;
    }
}
