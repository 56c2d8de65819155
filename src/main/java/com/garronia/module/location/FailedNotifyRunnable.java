/*
 * Posted by PhotoSaveTask when the file write fails. It closes the progress dialog and shows the
 * cannot-save text as a plain message.
 */
package com.garronia.module.location;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class FailedNotifyRunnable implements Runnable {
    final PhotoSaveTask task;

    FailedNotifyRunnable(PhotoSaveTask paramPhotoSaveTask) {
        this.task = paramPhotoSaveTask;
    }

    @Override
    public void run() {
        this.task.progressDialog.dismiss();
        this.task.activity.showSimpleMessage(this.task.activity.getString(R.string.photo_cannot_saved));
    }
}
