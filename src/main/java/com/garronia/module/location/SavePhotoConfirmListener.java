/*
 * Starts the permission-checked photo save on the detail activity when the save-photo dialog is
 * confirmed.
 */
package com.garronia.module.location;

import android.content.DialogInterface;

class SavePhotoConfirmListener implements DialogInterface.OnClickListener {
    final LocationDetailLongClickListener parent;

    SavePhotoConfirmListener(LocationDetailLongClickListener paramLocationDetailLongClickListener) {
        this.parent = paramLocationDetailLongClickListener;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // The button index is not checked, so any button reported here starts the save.
        this.parent.activity.saveImageWithPermission();
    }
}
