/*
 * When a dialog is cancelled, hides the activity's progress indicator and then finishes the
 * activity, so cancelling closes the screen instead of returning to it.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;

class CancelFinishListener implements DialogInterface.OnCancelListener {
    final AbstractFragmentActivity owner;

    CancelFinishListener(AbstractFragmentActivity abstractFragmentActivity) {
        owner = abstractFragmentActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.showProgress(false);
        owner.finish();
    }
}
