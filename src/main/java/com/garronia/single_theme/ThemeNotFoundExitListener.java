/*
 * No handler of the theme-not-found dialog: it finishes SplashActivity without retrying, which
 * ends startup.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;

class ThemeNotFoundExitListener implements DialogInterface.OnClickListener {
    final ThemeNotFoundDialogRunnable parent;

    ThemeNotFoundExitListener(ThemeNotFoundDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dlg, int id) {
        parent.activity.finish();
    }
}
