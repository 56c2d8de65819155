/*
 * Called when the save-photo confirm dialog reports a click; it starts the fragment's permission
 * check and save, reaching the fragment through the long-click listener that created it.
 */
package com.garronia.module.location.fragment;

import android.content.DialogInterface;

class SavePhotoConfirmListener implements DialogInterface.OnClickListener {

    final SavePhotoLongClickListener longClickListener;

    SavePhotoConfirmListener(SavePhotoLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        longClickListener.fragment.saveImageWithPermission();
    }
}
