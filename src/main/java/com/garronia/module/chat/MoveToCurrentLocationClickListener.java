/*
 * Dialog button handler that calls the activity's moveToCurrentLocationAction with a null
 * argument.
 */
package com.garronia.module.chat;

import android.content.DialogInterface;

class MoveToCurrentLocationClickListener implements DialogInterface.OnClickListener {

    final LocationSharingActivity activity;

    MoveToCurrentLocationClickListener(LocationSharingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.moveToCurrentLocationAction(null);
    }
}
