/*
 * Handles the OK button of the forgot-password dialog by reading the typed address. An address
 * that fails validation brings up a message whose button reopens the dialog through
 * InvalidEmailRetryListener. A valid address is sent with UserAccount.forgotPassword under the
 * screen's tag, and ForgotPasswordResponseListener reports the answer.
 */
package com.garronia.module.login;

import android.content.DialogInterface;
import android.widget.EditText;

import co.app.common.util.ActivityPermissionHelper;
import co.app.common.util.EmailValidator;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.UserAccount;

class ForgotPasswordClickListener implements DialogInterface.OnClickListener {

	final EditText emailInput;
	final LoginFirstPageActivity activity;
	
	ForgotPasswordClickListener(LoginFirstPageActivity activity, EditText emailInput) {
		this.activity = activity;
		this.emailInput = emailInput;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// Any exception from hiding the keyboard is logged and ignored, so the email check still
		// runs.
		try {
			ActivityPermissionHelper.hideKeyboard(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String email = emailInput.getText().toString();
		boolean validate = EmailValidator.isValid(email);

		if(validate == false) {
			activity.showMessage(activity.getString(R.string.error_invalid_email_address_desc), new InvalidEmailRetryListener(this));
		} else {
			
			// This listener is handed to the response listener so that one can reach the activity
			// through it.
			UserAccount.forgotPassword(activity, email, activity.tag, new ForgotPasswordResponseListener(this));
		}
	}
}
