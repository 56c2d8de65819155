/*
 * Run on the UI thread by SavePhotoTask when the file write fails. It dismisses the task's
 * progress dialog and shows the photo-cannot-be-saved message.
 */
package com.garronia.module.coupon;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class PhotoSaveFailedRunnable implements Runnable {

    final SavePhotoTask task;

    PhotoSaveFailedRunnable(SavePhotoTask task) {
        this.task = task;
    }


    @Override
    public void run() {
        task.progressDialog.dismiss();
        task.activity.showMessage(task.activity.getString(R.string.photo_cannot_saved));
    }
}
