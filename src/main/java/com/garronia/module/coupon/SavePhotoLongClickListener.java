/*
 * Long-press handler on the detail screen that asks whether to save the photo. Confirming
 * continues through SavePhotoDialogClickListener.
 */
package com.garronia.module.coupon;

import android.view.View;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class SavePhotoLongClickListener implements View.OnLongClickListener {

    final CouponDetailActivity activity;

    SavePhotoLongClickListener(CouponDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onLongClick(View view) {
        activity.showConfirmDialog(activity.getString(R.string.save_photo_ask), new SavePhotoDialogClickListener(this));
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
