/*
 * On any button click it receives from the save-photo dialog, reaches the fragment through the
 * long-click listener and starts the permission check and save.
 */
package com.garronia.module.event.fragment;

import android.content.DialogInterface;

class SavePhotoDialogListener implements DialogInterface.OnClickListener {
    final PhotoLongClickListener listener;

    SavePhotoDialogListener(PhotoLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.fragment.checkPermissionAndSave();
    }
}
