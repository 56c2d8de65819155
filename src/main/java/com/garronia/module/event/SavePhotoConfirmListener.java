package com.garronia.module.event;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class SavePhotoConfirmListener implements DialogInterface.OnClickListener {

    final SavePhotoLongClickListener owner;

    SavePhotoConfirmListener(SavePhotoLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The image view must hold a BitmapDrawable. Any other drawable type throws
        // ClassCastException here.
        Bitmap bitmap = ((BitmapDrawable) owner.activity.imageView.getDrawable()).getBitmap();
        new PhotoSaveThread(owner.activity, bitmap).start();
    }

}
