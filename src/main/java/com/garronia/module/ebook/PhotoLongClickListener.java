/*
 * Long-pressing the cover asks for confirmation; confirming goes through PhotoSaveDialogListener
 * to the permission check and the save.
 */
package com.garronia.module.ebook;

import android.view.View;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class PhotoLongClickListener implements View.OnLongClickListener {
    final Detail01Activity activity;

    PhotoLongClickListener(Detail01Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.showConfirmDialog(
                activity.getString(R.string.save_photo_ask),
                new PhotoSaveDialogListener(this));

        // Returning true consumes the long press.
        return true;
    }
}
