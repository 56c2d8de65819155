/*
 * OK-button handler for the registration result dialog. It sets RESULT_OK on the registration
 * activity, so the screen that started it can see that registration succeeded, and then closes it.
 */
package com.garronia.module.member;

import android.content.DialogInterface;

import com.garronia.single_theme.AbstractFragmentActivity;

class ResultOkClickListener implements DialogInterface.OnClickListener {
	final RegisterCallback owner;
	
	ResultOkClickListener(RegisterCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		owner.activity.setResult(AbstractFragmentActivity.RESULT_OK);
		owner.activity.finish();
	}
}
