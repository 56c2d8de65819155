package com.garronia.single_theme;

import android.content.DialogInterface;

class ZoomCloseListener implements DialogInterface.OnClickListener {
    final ImageZoomActivity owner;

    ZoomCloseListener(ImageZoomActivity imageZoomActivity) {
        owner = imageZoomActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button press on this dialog ends the zoom through closeZoom.
        owner.closeZoom();
    }
}
