/*
 * Cancel listener for an AbstractActivity's dialog: it hides the progress indicator with
 * showProgress(false), then finishes the activity, so cancelling leaves the screen.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;

class ActivityCancelListener implements DialogInterface.OnCancelListener {
    final AbstractActivity activity;

    ActivityCancelListener(AbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.showProgress(false);
        activity.finish();
    }
}
