/*
 * Long-press handler for the detail photo: it asks for confirmation to save the photo and returns
 * true, so the press is consumed.
 */
package com.garronia.module.point;

import android.view.View;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class DetailLongClickListener implements View.OnLongClickListener {
    final Detail01Activity activity;

    DetailLongClickListener(Detail01Activity activity){
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view){
        activity.showConfirmDialog(activity.getString(R.string.save_photo_ask), new HostDismissClickListener(this));
        return true;
    }
}
