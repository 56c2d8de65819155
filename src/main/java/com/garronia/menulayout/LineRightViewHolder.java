/*
 * Caches the label, icon, root layout and badge of one row so LineRightMenuAdapter can rebind a
 * reused row without new view lookups.
 */
package com.garronia.menulayout;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class LineRightViewHolder {
	public ImageView image;
	public RelativeLayout rootView;
	public TextView label;
	public ImageView badge;
	final LineRightMenuAdapter adapter;

	LineRightViewHolder(LineRightMenuAdapter adapter) {
		this.adapter = adapter;
	}
}
