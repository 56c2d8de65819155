/*
 * OK-button handler for the profile-updated dialog. It sets RESULT_OK on the edit-profile
 * activity, so the screen that started it can see that an update happened, and then closes it.
 */
package com.garronia.module.member;

import android.content.DialogInterface;

import com.garronia.single_theme.AbstractFragmentActivity;

class ProfileUpdatedClickListener implements DialogInterface.OnClickListener {
	final UpdateProfileListener owner;
	
	ProfileUpdatedClickListener(UpdateProfileListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.setResult(AbstractFragmentActivity.RESULT_OK);
		owner.activity.finish();
	}
}
