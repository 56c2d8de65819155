/*
 * Failure counterpart of PhotoSavedRunnable: it closes the same SavePhotoThread progress dialog,
 * then shows the fragment's cannot-save text as a toast.
 */
package com.garronia.module.event.fragment;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class PhotoSaveFailedRunnable implements Runnable {
    final SavePhotoThread controller;

    PhotoSaveFailedRunnable(SavePhotoThread controller) {
        this.controller = controller;
    }

    public void run() {
        controller.progressDialog.dismiss();
        controller.fragment.showMessage(controller.fragment.getString(R.string.photo_cannot_saved));
    }
}
