/*
 * Callback that receives submitted login credentials or a forgot-password request.
 */
package com.garronia.dialog;

public interface LoginDialogListener {
    void onLogin(String email, String password);
    void onForgotPassword();
}
