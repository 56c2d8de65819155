/*
 * Closes the login dialog when the close icon is tapped, without calling the listener.
 */
package com.garronia.dialog;

import android.view.View;

class LoginCloseListener implements View.OnClickListener {
    final LoginDialog dialog;
    LoginCloseListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
