/*
 * Closes the splash activity held by the version check task when the user declines the retry
 * offered after a network failure.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final VersionCheckTask owner;

    ExitDialogListener(VersionCheckTask versionCheckTask) {
        owner = versionCheckTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
