/*
 * Ends a successful save by dismissing the SavePhotoThread's shared progress dialog and then
 * showing the fragment's photo-was-saved message as a toast.
 */
package com.garronia.module.event.fragment;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class PhotoSavedRunnable implements Runnable {
    final SavePhotoThread controller;

    PhotoSavedRunnable(SavePhotoThread controller) {
        this.controller = controller;
    }

    public void run() {
        controller.progressDialog.dismiss();
        controller.fragment.showMessage(controller.fragment.getString(R.string.photo_was_saved));
    }
}
