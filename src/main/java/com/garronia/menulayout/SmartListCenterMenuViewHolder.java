/*
 * Holds a row's views, found once at inflation, so the adapter can rebind a recycled cell through
 * the holder kept in its tag.
 */
package com.garronia.menulayout;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SmartListCenterMenuViewHolder {
	final SmartListCenterMenuAdapter adapter;
	public RelativeLayout rootView;
	public TextView label;
	public ImageView icon, badge;
	
	SmartListCenterMenuViewHolder(SmartListCenterMenuAdapter adapter) {
		this.adapter = adapter;
	}
}
