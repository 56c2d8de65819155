/*
 * Calls the owning activity's refresh with a null argument when the dialog button is pressed.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;

class RefreshDialogListener implements DialogInterface.OnClickListener {
    final AbstractActivity owner;

    RefreshDialogListener(AbstractActivity abstractActivity) {
        owner = abstractActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.refresh(null);
    }
}
