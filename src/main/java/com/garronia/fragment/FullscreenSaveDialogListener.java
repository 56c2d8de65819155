/*
 * Dialog button handler that continues a confirmed save by calling the fullscreen fragment's
 * permission check.
 */
package com.garronia.fragment;

import android.content.DialogInterface;

class FullscreenSaveDialogListener implements DialogInterface.OnClickListener {

    final FullscreenLongClickListener longClickListener;

    FullscreenSaveDialogListener(FullscreenLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is not inspected, so any button wired to this listener starts the check.
        longClickListener.fragment.checkStoragePermission();
    }
}
