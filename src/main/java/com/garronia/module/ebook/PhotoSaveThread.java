/*
 * Saves the cover bitmap as a PNG on external storage and passes it to the media store, off the UI
 * thread. The progress dialog is built in the constructor, shown through ShowProgressRunnable at
 * the start of run, and closed by PhotoSavedRunnable or PhotoSaveFailedRunnable, depending on
 * whether the file was written.
 */
package com.garronia.module.ebook;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.os.Environment;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.helper.MediaStoreHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class PhotoSaveThread extends Thread {
    final Detail01Activity activity;
    private Bitmap bitmap;
    ProgressDialog progressDialog;

    public PhotoSaveThread(final Detail01Activity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;

        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(R.string.saving);
        progressDialog.setMessage(activity.getString(R.string.wait_a_sec));
        // Tapping outside does not close the dialog; cancelling goes to PhotoSaveCancelListener.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new PhotoSaveCancelListener(this, activity));
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ShowProgressRunnable(this));

        MyApplication myApplication =
                (MyApplication) activity.getApplication();

        File external = Environment.getExternalStorageDirectory();
        String path = external.getAbsolutePath();

        // The target folder is external storage, then rootProductStorage, then
        // externalStorageFolder, and it is created when missing.
        File dir = new File(path +
                File.separator + myApplication.rootProductStorage +
                File.separator + myApplication.externalStorageFolder);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Each save gets a fresh random ten-character name.
        File file = new File(dir, co.common.util.android.RandomStrings.generate(10) + ".png");
        FileOutputStream fOut;
        boolean success = false;
        try {
            fOut = new FileOutputStream(file);

            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 70, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }

            // Success depends only on the PNG file; the camera folder and media store steps below
            // do not change it.
            success = true;

            File file2 = Environment.getExternalStorageDirectory();
            if (file2 != null) {
                File cache = new File(file2, "DCIM/Camera");
                if (!cache.exists()) {
                    cache.mkdirs();
                }
            }

            ContentResolver cr = activity.getContentResolver();
            // The bitmap is also handed to MediaStoreHelper.insertImage.
            MediaStoreHelper.insertImage(cr, bitmap, "", "");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (success) {
            activity.runOnUiThread(new PhotoSavedRunnable(this));
        } else {
            activity.runOnUiThread(new PhotoSaveFailedRunnable(this));
        }
    }
}
