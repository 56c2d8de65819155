/*
 * Tells the listener, if one was given, that the forgot-password link was tapped, then closes the
 * dialog either way.
 */
package com.garronia.dialog;

import android.view.View;

class ForgotPasswordListener implements View.OnClickListener {
    final LoginDialog dialog;
    ForgotPasswordListener(LoginDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        if(dialog.listener != null) {
            dialog.listener.onForgotPassword();
        }
        dialog.dismiss();
    }
}
