/*
 * Forwards a click on the detail screen's action button to PointDetailFragment.clickAction with
 * the clicked view.
 */
package com.garronia.module.point.fragment;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final PointDetailFragment fragment;

	ActionClickListener(PointDetailFragment parent) {
		this.fragment = parent;
	}

	@Override
	public void onClick(View view) {
		this.fragment.clickAction(view);
		return;
	}
}
