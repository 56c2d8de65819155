/*
 * Success step of a photo save: it dismisses the SaveImageThread's progress dialog, then shows the
 * photo_was_saved string through the activity's showSimpleMessage.
 */
package com.garronia.single_theme;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class PhotoSavedRunnable implements Runnable {
    final SaveImageThread owner;

    PhotoSavedRunnable(SaveImageThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.progressDialog.dismiss();
        owner.activity.showSimpleMessage(owner.activity.getString(R.string.photo_was_saved));
    }
}
