/*
 * Yes handler of the theme-not-found dialog: it starts a new VersionCheckTask and stores it in
 * themeTask, so onDestroy cancels the current attempt.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;

class ThemeNotFoundRetryListener implements DialogInterface.OnClickListener {
    final ThemeNotFoundDialogRunnable parent;

    ThemeNotFoundRetryListener(ThemeNotFoundDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dlg, int id) {
        parent.activity.themeTask = new VersionCheckTask(parent.activity);
        parent.activity.themeTask.execute();
    }
}
