/*
 * Runs when the redeem confirmation is accepted. Items with requireScan 1 open
 * BarcodeReaderActivity with request code 1000, whose result the fragment's onActivityResult turns
 * into a redeem code; any other value redeems at once with an empty code.
 */
package com.garronia.module.point.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.single_theme.BarcodeReaderActivity;

class RedeemConfirmListener implements DialogInterface.OnClickListener {
	final PointDetailFragment fragment;

	RedeemConfirmListener(PointDetailFragment parent) {
		this.fragment = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (this.fragment.item.requireScan == 1) {
			Intent intent = new Intent(this.fragment.getActivity(), BarcodeReaderActivity.class);
			intent.putExtra("layout_name", this.fragment.getString(R.string.redeem_point));
			this.fragment.startActivityForResult(intent, 1000);
		} else {
			this.fragment.requestRedeem();
		}
		
		return;
	}
}
