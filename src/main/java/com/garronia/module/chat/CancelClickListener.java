/*
 * Dialog button handler that only clears the activity's resetLocation flag when pressed.
 */
package com.garronia.module.chat;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final LocationSharingActivity activity;

    CancelClickListener(LocationSharingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.resetLocation = false;
    }
}
