/*
 * Handles a long press on the detail image by asking in a confirm dialog whether to save the
 * photo; returning true marks the press as consumed so it does not also act as a click.
 */
package com.garronia.module.point.fragment;

import android.view.View;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class PhotoLongClickListener implements View.OnLongClickListener {
	final PointDetailFragment fragment;

	PhotoLongClickListener(PointDetailFragment parent) {
		this.fragment = parent;
	}

	@Override
	public boolean onLongClick(View view) {
		this.fragment.showConfirmDialog(null, this.fragment.getString(R.string.save_photo_ask), new SavePhotoConfirmListener(this));

		return true;
	}
}
