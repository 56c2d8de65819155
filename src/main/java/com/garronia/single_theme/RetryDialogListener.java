/*
 * Retries the version check after a network failure by starting a new VersionCheckTask, because an
 * AsyncTask instance can execute only once. The new task is kept in the activity's themeTask.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {
    final VersionCheckTask owner;

    RetryDialogListener(VersionCheckTask versionCheckTask) {
        owner = versionCheckTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.themeTask = new VersionCheckTask(owner.activity);
        owner.activity.themeTask.execute();
    }
}
