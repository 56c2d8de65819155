/*
 * Handles a long press on the location image by asking, through the fragment's confirm dialog,
 * whether to save the photo; the dialog's listener continues with the save.
 */
package com.garronia.module.location.fragment;

import android.view.View;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class SavePhotoLongClickListener implements View.OnLongClickListener {

    final LocationDetailFragment fragment;

    SavePhotoLongClickListener(LocationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.showConfirmDialog(null, fragment.getString(R.string.save_photo_ask), new SavePhotoConfirmListener(this));
        // Returning true consumes the long press, so no ordinary click fires along with it.
        return true;
    }

}
