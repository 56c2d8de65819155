/*
 * Keeps the views of one inflated menu row so LineMenuAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.garronia.menulayout;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class LineMenuViewHolder {
	public TextView label;
	public ImageView image;
	public RelativeLayout rootView;
	public ImageView badge;
	final LineMenuAdapter adapter;
	
	LineMenuViewHolder(LineMenuAdapter adapter) {
		this.adapter = adapter;
	}
}
