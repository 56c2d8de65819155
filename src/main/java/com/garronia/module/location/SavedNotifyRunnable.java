/*
 * Posted by PhotoSaveTask after a successful file write. It closes the progress dialog and shows
 * the photo-saved text as a plain message.
 */
package com.garronia.module.location;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class SavedNotifyRunnable implements Runnable {
    final PhotoSaveTask task;

    SavedNotifyRunnable(PhotoSaveTask paramPhotoSaveTask) {
        this.task = paramPhotoSaveTask;
    }

    @Override
    public void run() {
        this.task.progressDialog.dismiss();
        this.task.activity.showSimpleMessage(this.task.activity.getString(R.string.photo_was_saved));
    }
}
