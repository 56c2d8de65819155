/*
 * Asks for confirmation on a long press of the coupon image, and confirming starts the save
 * through SavePhotoConfirmListener. Returning true consumes the press.
 */
package com.garronia.module.coupon.fragment;

import android.view.View;

import com.garronia.app.R;

class PhotoLongClickListener implements View.OnLongClickListener {
    final CouponDetailFragment fragment;

    PhotoLongClickListener(CouponDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.showConfirmDialog(null, fragment.getString(R.string.save_photo_ask),
                new SavePhotoConfirmListener(this));
        return true;
    }
}
