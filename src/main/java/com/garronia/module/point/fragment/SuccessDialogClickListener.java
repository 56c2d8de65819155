/*
 * Handles OK on the redeem success dialog by starting PointHistoryActivity from the fragment's
 * context; the dialog closes on its own, as AlertDialog buttons do.
 */
package com.garronia.module.point.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.garronia.module.point.PointHistoryActivity;

class SuccessDialogClickListener implements DialogInterface.OnClickListener {
	final RedeemResponseCallback parent;

	SuccessDialogClickListener(RedeemResponseCallback parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(parent.fragment.getContext(), PointHistoryActivity.class);
		parent.fragment.startActivity(intent);
	}
}
