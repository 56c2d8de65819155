/*
 * Calls the owning activity's reloadData when the dialog button is pressed.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;

class ReloadDialogListener implements DialogInterface.OnClickListener {
    final AbstractActivity owner;

    ReloadDialogListener(AbstractActivity abstractActivity) {
        owner = abstractActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.reloadData();
    }
}
