/*
 * Forwards a click on the register button to the screen's registerAction, which opens the
 * registration page.
 */
package com.garronia.module.login;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {

	final LoginFirstPageActivity activity;
	
	RegisterClickListener(LoginFirstPageActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.registerAction(v);
	}
}
