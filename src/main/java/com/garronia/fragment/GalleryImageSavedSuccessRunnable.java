/*
 * When run, closes the owner's progress dialog and then shows the photo_was_saved message through
 * the owner's fragment.
 */
package com.garronia.fragment;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class GalleryImageSavedSuccessRunnable implements Runnable {
    final GalleryImageSaveThread owner;

    GalleryImageSavedSuccessRunnable(GalleryImageSaveThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.progressDialog.dismiss();
        owner.fragment.showMessage(owner.fragment.getString(R.string.photo_was_saved));
    }
}
