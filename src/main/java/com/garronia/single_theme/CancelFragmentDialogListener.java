/*
 * Cancels the shake action dialog built by ShakeFragmentSensorListener when its Cancel button is
 * pressed; once it stops showing, the next strong shake can open a new one.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;

class CancelFragmentDialogListener implements DialogInterface.OnClickListener {
    final ShakeFragmentSensorListener owner;

    CancelFragmentDialogListener(ShakeFragmentSensorListener shakeFragmentSensorListener) {
        owner = shakeFragmentSensorListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
}
