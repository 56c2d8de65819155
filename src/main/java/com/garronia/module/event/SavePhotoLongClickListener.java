/*
 * Opens a save-photo confirmation on a long press in a Detail01Activity; confirming hands over to
 * SavePhotoConfirmListener.
 */
package com.garronia.module.event;

import android.view.View;

import com.garronia.app.R;

class SavePhotoLongClickListener implements View.OnLongClickListener {

    final Detail01Activity activity;

    SavePhotoLongClickListener(Detail01Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.showConfirmDialog(activity.getString(R.string.save_photo_ask), new SavePhotoConfirmListener(this));
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }

}
