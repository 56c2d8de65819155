package com.garronia.manager;

import android.content.DialogInterface;

class LoginManagerCancelListener implements DialogInterface.OnCancelListener {

    final LoginManagerActivity activity;

    LoginManagerCancelListener(LoginManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.showProgress(false);
        activity.finish();
    }
}
