/*
 * Answers a long press on the event photo with a confirmation dialog whose listener is
 * SavePhotoDialogListener; returning true consumes the press.
 */
package com.garronia.module.event.fragment;

import android.view.View;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class PhotoLongClickListener implements View.OnLongClickListener {
    final EventDetailFragment fragment;

    PhotoLongClickListener(EventDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.showConfirmDialog(null, fragment.getString(R.string.save_photo_ask), new SavePhotoDialogListener(this));
        return true;
    }
}
