/*
 * Mirrors the success task: it closes the owner's progress dialog and shows the fragment's
 * localized message that the photo could not be saved.
 */
package com.garronia.module.ebook.fragment;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class SavePhotoFailureTask implements Runnable {
    final SaveImageThread owner;

    SavePhotoFailureTask(SaveImageThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.progressDialog.dismiss();
        owner.detailFragment.showMessage(owner.detailFragment.getString(R.string.photo_cannot_saved));
    }
}
