package com.garronia.module.event;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.ActivityCompat;

class SavePhotoConfirmListener implements DialogInterface.OnClickListener {

    final SavePhotoLongClickListener owner;

    SavePhotoConfirmListener(SavePhotoLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The image view must hold a BitmapDrawable. Any other drawable type throws
        // ClassCastException here.
        // Without the storage permission it is asked for first (request code 9000); the
        // activity's onRequestPermissionsResult saves once it is granted.
        if (ActivityCompat.checkSelfPermission(owner.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(owner.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9000);
            return;
        }
        if (owner.activity.imageView.getDrawable() == null) return; // the photo has not loaded yet
        Bitmap bitmap = ((BitmapDrawable) owner.activity.imageView.getDrawable()).getBitmap();
        if (bitmap == null) return; // the photo has not loaded yet
        new PhotoSaveThread(owner.activity, bitmap).start();
    }

}
