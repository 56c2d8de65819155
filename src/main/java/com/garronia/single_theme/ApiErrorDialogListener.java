package com.garronia.single_theme;

import android.content.DialogInterface;

/**
 * OK on the server's error message closes the splash.
 */
class ApiErrorDialogListener implements DialogInterface.OnClickListener {
    final VersionCheckTask owner;

    ApiErrorDialogListener(VersionCheckTask versionCheckTask) {
        owner = versionCheckTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
