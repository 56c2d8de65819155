package com.garronia.single_theme;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK on an error dialog closes the screen that showed it.
 */
class ErrorDialogListener implements DialogInterface.OnClickListener {
    final Activity activity;

    ErrorDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
