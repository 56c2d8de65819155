/*
 * Run on the UI thread by SavePhotoTask once the PNG file is written. It dismisses the progress
 * dialog and shows the photo-was-saved message.
 */
package com.garronia.module.coupon;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class PhotoSavedRunnable implements Runnable {

    final SavePhotoTask task;

    PhotoSavedRunnable(SavePhotoTask task) {
        this.task = task;
    }


    @Override
    public void run() {
        task.progressDialog.dismiss();
        task.activity.showMessage(task.activity.getString(R.string.photo_was_saved));
    }
}
