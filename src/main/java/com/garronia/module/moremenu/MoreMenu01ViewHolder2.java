/*
 * Holds the views of one recycled more-menu row (title, icon, badge and row layout), so the
 * adapter looks them up only once per inflated row.
 */
package com.garronia.module.moremenu;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MoreMenu01ViewHolder2 {
	public TextView titleView;
	public ImageView iconView, badgeView;
	public RelativeLayout rootView;
	private final MoreMenu01Adapter2 adapter;

	MoreMenu01ViewHolder2(MoreMenu01Adapter2 adapter) {
		this.adapter = adapter;
	}
}
