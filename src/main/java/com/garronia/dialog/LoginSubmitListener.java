/*
 * Checks the login form in a fixed order and, only when every check passes, reports the
 * credentials and closes the dialog.
 */
package com.garronia.dialog;

import android.text.TextUtils;
import android.view.View;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class LoginSubmitListener implements View.OnClickListener {
    final LoginDialog dialog;
    LoginSubmitListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.emailInput.setText(dialog.emailInput.getText().toString().trim());
        // The first failing check sets an error on its field and leaves the dialog open; the
        // checks after it are skipped.
        if(TextUtils.isEmpty(dialog.emailInput.getText())) {
            dialog.emailInput.setError(dialog.context.getString(R.string.error_required_email));
        } else if(!co.app.common.util.EmailValidator.isValid(dialog.emailInput.getText().toString())) {
            dialog.emailInput.setError(dialog.context.getString(R.string.error_invalid_email_address));
        } else if(TextUtils.isEmpty(dialog.passwordInput.getText())){
            dialog.passwordInput.setError(dialog.context.getString(R.string.error_required_password));
        } else {
            if(dialog.listener != null){
                // invoke callback
                dialog.listener.onLogin(dialog.emailInput.getText().toString(), dialog.passwordInput.getText().toString());
            }
            dialog.dismiss();
        }
    }
}
