/*
 * When run, closes the owner's progress dialog and shows the fragment's localized message that the
 * photo was saved.
 */
package com.garronia.module.ebook.fragment;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class SavePhotoSuccessTask implements Runnable {
    final SaveImageThread owner;

    SavePhotoSuccessTask(SaveImageThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.progressDialog.dismiss();
        owner.detailFragment.showMessage(owner.detailFragment.getString(R.string.photo_was_saved));
    }
}
