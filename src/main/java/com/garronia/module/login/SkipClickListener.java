/*
 * Forwards a tap on the skip label to skipAction, which leaves login for the main menu.
 */
package com.garronia.module.login;

import android.view.View;

class SkipClickListener implements View.OnClickListener {

	final LoginFirstPageActivity activity;
	
	SkipClickListener(LoginFirstPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.skipAction(v);
	}
}
