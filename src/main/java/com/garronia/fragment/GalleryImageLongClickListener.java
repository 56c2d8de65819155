/*
 * Long-press handler for a gallery page image that asks, using the save_photo_ask text and no
 * title, whether to save the image. The answer goes to a GalleryImageSaveDialogListener.
 */
package com.garronia.fragment;

import android.view.View;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class GalleryImageLongClickListener implements View.OnLongClickListener {

    final GalleryImageItemFragment fragment;

    GalleryImageLongClickListener(GalleryImageItemFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean onLongClick(View v) {
        String message = fragment.getString(R.string.save_photo_ask);
        fragment.showConfirmDialog(null, message, new GalleryImageSaveDialogListener(this));
        // Returning true marks the long press as handled.
        return true;
    }

}
