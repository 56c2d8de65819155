/*
 * On a long press of a fullscreen gallery image, asks for confirmation using the save_photo_ask
 * text with no title. The answer is handed to a FullscreenSaveDialogListener.
 */
package com.garronia.fragment;

import android.view.View;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class FullscreenLongClickListener implements View.OnLongClickListener {

    final GalleryImageFullscreenItemFragment fragment;

    FullscreenLongClickListener(GalleryImageFullscreenItemFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean onLongClick(View v) {
        String message = fragment.getString(R.string.save_photo_ask);
        fragment.showConfirmDialog(null, message, new FullscreenSaveDialogListener(this));
        // Returning true marks the long press as consumed.
        return true;
    }

}
