/*
 * Runs when the save-photo question is confirmed and hands over to
 * PointDetailFragment.checkStoragePermission, which saves or first asks for storage access.
 */
package com.garronia.module.point.fragment;

import android.content.DialogInterface;

class SavePhotoConfirmListener implements DialogInterface.OnClickListener {
	final PhotoLongClickListener parent;

	SavePhotoConfirmListener(PhotoLongClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.parent.fragment.checkStoragePermission();

		return;
	}
}
