/*
 * Caches a row's views, found once at inflation, so SmartListMenuAdapter can rebind a recycled
 * cell from the holder in its tag.
 */
package com.garronia.menulayout;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SmartListMenuViewHolder {
	final SmartListMenuAdapter adapter;
	public RelativeLayout rootView;
	public TextView label;
	public ImageView badge;
	
	SmartListMenuViewHolder(SmartListMenuAdapter adapter) {
		this.adapter = adapter;
	}
}
