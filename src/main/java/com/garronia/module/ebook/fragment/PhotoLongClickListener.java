/*
 * On a cover long-press, asks whether to save the photo and hands the answer to a
 * SavePhotoClickListener.
 */
package com.garronia.module.ebook.fragment;

import android.view.View;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class PhotoLongClickListener implements View.OnLongClickListener {
    final EBookDetailFragment detailFragment;

    PhotoLongClickListener(EBookDetailFragment fragment) {
        this.detailFragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        detailFragment.showMessageWithListener(detailFragment.getString(R.string.save_photo_ask), new SavePhotoClickListener(this));
        // Returning true consumes the press, so no click fires after it.
        return true;
    }
}
