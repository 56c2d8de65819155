/*
 * Calls refresh(null) on the owning fragment activity when the dialog button is pressed, repeating
 * its refresh.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;

class RefreshFragmentDialogListener implements DialogInterface.OnClickListener {
    final AbstractFragmentActivity owner;

    RefreshFragmentDialogListener(AbstractFragmentActivity abstractFragmentActivity) {
        owner = abstractFragmentActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.refresh(null);
    }
}
