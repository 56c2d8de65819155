/*
 * Calls reloadData on the owning fragment activity when the dialog button is pressed, so its data
 * is fetched again.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;

class ReloadFragmentDialogListener implements DialogInterface.OnClickListener {
    final AbstractFragmentActivity owner;

    ReloadFragmentDialogListener(AbstractFragmentActivity abstractFragmentActivity) {
        owner = abstractFragmentActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.reloadData();
    }
}
