/*
 * Handles the Cancel button of the shake action dialog built by ShakeSensorListener by cancelling
 * that dialog, which also fires any cancel listener set on it.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ShakeSensorListener owner;

    CancelDialogListener(ShakeSensorListener shakeSensorListener) {
        owner = shakeSensorListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
}
