/*
 * Cancelling SplashActivity's progressDialog hides it through setLoading(false), then finishes the
 * splash, which ends startup at that point.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;

class SplashCancelListener implements DialogInterface.OnCancelListener {
    final SplashActivity activity;

    SplashCancelListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.setLoading(false);
        activity.finish();
    }
}
