/*
 * Handles the confirm button of the forgot-password dialog. It reads the typed address, checks it
 * with EmailValidator and, only if it is valid, asks UserAccount.forgotPassword to send the reset
 * request.
 */
package com.garronia.module.member;

import android.content.DialogInterface;
import android.widget.EditText;

import com.garronia.app.R;
import com.garronia.model.UserAccount;
import co.app.common.util.ActivityPermissionHelper;
import co.app.common.util.EmailValidator;

class ForgotPasswordClickListener implements DialogInterface.OnClickListener {
    final Member01Activity activity;
    final EditText emailField;

    ForgotPasswordClickListener(Member01Activity activity, EditText emailField) {
        this.activity = activity;
        this.emailField = emailField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String email;

        // Any exception from hiding the keyboard is printed and ignored, so the reset still goes
        // ahead.
        try {
            ActivityPermissionHelper.hideKeyboard(activity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        email = emailField.getText().toString();
        // An invalid address only shows the invalid-email message; no request is sent.
        if (!EmailValidator.isValid(email)) {
            activity.showMessage(activity.getString(R.string.error_invalid_email_address_desc));
        } else {
            // Passing this lets ForgotPasswordCallback reach the activity and its app settings
            // through this listener.
            UserAccount.forgotPassword(activity, email, activity.tag, new ForgotPasswordCallback(this));
        }
    }
}
