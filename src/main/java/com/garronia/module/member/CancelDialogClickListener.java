/*
 * Dialog button listener bound to one Member01Activity; it can serve any button because the which
 * argument is ignored.
 */
package com.garronia.module.member;

import android.content.DialogInterface;

import co.app.common.util.ActivityPermissionHelper;

/**
 * Cancels the dialog, then hides the soft keyboard; failures are only printed.
 */
class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final Member01Activity activity;

    CancelDialogClickListener(Member01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel runs first, so the dialog closes even if hiding the keyboard then throws.
        dialog.cancel();

        try {
            ActivityPermissionHelper.hideKeyboard(activity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
