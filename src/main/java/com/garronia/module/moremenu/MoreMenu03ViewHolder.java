/*
 * Caches the title and icon views of one 03 more-menu row so recycled rows skip the view lookups.
 */
package com.garronia.module.moremenu;

import android.widget.ImageView;
import android.widget.TextView;

class MoreMenu03ViewHolder {
	public TextView titleView;
	public ImageView iconView;
	private final MoreMenu03Adapter adapter;

	MoreMenu03ViewHolder(MoreMenu03Adapter adapter) {
		this.adapter = adapter;
	}
}
