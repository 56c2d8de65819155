/*
 * Cancel listener of the loadingDialog built in onCreateDialog; like SplashCancelListener, it
 * calls setLoading(false) and then finishes the splash.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;

class SplashLoadingCancelListener implements DialogInterface.OnCancelListener {
    final SplashActivity activity;

    SplashLoadingCancelListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.setLoading(false);
        activity.finish();
    }
}
