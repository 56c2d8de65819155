/*
 * Asks for confirmation before saving the detail photo on a long press; confirming hands off to
 * SavePhotoConfirmListener.
 */
package com.garronia.module.location;

import android.view.View;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class LocationDetailLongClickListener implements View.OnLongClickListener {
    final LocationDetailActivity activity;

    LocationDetailLongClickListener(LocationDetailActivity paramLocationDetailActivity) {
        this.activity = paramLocationDetailActivity;
    }

    @Override
    public boolean onLongClick(View paramView) {
        this.activity.showConfirmDialog(this.activity.getString(R.string.save_photo_ask), new SavePhotoConfirmListener(this));
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
