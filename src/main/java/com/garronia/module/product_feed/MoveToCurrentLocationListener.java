/*
 * Dialog button handler that calls moveToCurrentLocationAction on the GPS address screen with a
 * null view, whichever button was pressed.
 */
package com.garronia.module.product_feed;

import android.content.DialogInterface;

class MoveToCurrentLocationListener implements DialogInterface.OnClickListener {
    final AddressGPSLocationActivity activity;

    MoveToCurrentLocationListener(AddressGPSLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.moveToCurrentLocationAction(null);
    }
}
