/*
 * On any button of the GPS prompt dialog, clears the activity's resetLocation flag and does
 * nothing else.
 */
package com.garronia.module.product_feed;

import android.content.DialogInterface;

class GpsPromptClickListener implements DialogInterface.OnClickListener {
    final AddressGPSLocationActivity activity;
    GpsPromptClickListener(AddressGPSLocationActivity parent) {
        activity = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.resetLocation = false;
    }
}
