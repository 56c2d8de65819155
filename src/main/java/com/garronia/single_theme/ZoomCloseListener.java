package com.garronia.single_theme;

import android.content.DialogInterface;

class ZoomCloseListener implements DialogInterface.OnClickListener {
    final ImageZoomActivity owner;

    ZoomCloseListener(ImageZoomActivity imageZoomActivity) {
        owner = imageZoomActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Yes on the save-photo question saves the image once write access is granted.
        owner.checkStoragePermission();
    }
}
