/*
 * Saves a location photo bitmap to external storage on a background thread while a progress dialog
 * is shown. The dialog is built in the constructor. Run shows it, writes the PNG file, adds the
 * image to the media store, and then posts a saved or failed message back to the UI thread. Only
 * the file write decides which message appears.
 */
package com.garronia.module.location;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Environment;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.helper.MediaStoreHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class PhotoSaveTask extends Thread {
    final LocationDetailActivity activity;
    private Bitmap bitmap;
    /**
     * Shared with the runnables and the cancel listener, which show and dismiss it on the UI
     * thread.
     */
    ProgressDialog progressDialog;

    public PhotoSaveTask(LocationDetailActivity paramLocationDetailActivity, Bitmap paramBitmap) {
        this.activity = paramLocationDetailActivity;
        this.bitmap = paramBitmap;
        this.progressDialog = new ProgressDialog(paramLocationDetailActivity);
        this.progressDialog.setTitle(R.string.saving);
        this.progressDialog.setMessage(paramLocationDetailActivity.getString(R.string.wait_a_sec));
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setOnCancelListener(new PhotoSaveCancelListener(this, paramLocationDetailActivity));
    }

    @Override
    public void run() {
        // Dialog work is posted to the UI thread because run executes on this background thread.
        this.activity.runOnUiThread(new ShowProgressRunnable(this));
        MyApplication app = (MyApplication) this.activity.getApplication();
        File sDCardFile = Environment.getExternalStorageDirectory();
        File saveDir = new File(sDCardFile.getAbsolutePath() + File.separator + app.rootProductStorage + File.separator + app.externalStorageFolder);
        // The file name is co.common.util.android.RandomStrings.generate(10) followed by .png, placed inside the app's product and
        // folder path under the external storage root.
        saveDir.mkdirs();
        File storePath = new File(saveDir, co.common.util.android.RandomStrings.generate(10) + ".png");
        boolean isStored = false;
        try {
            FileOutputStream fos = new FileOutputStream(storePath);
            try {
                this.bitmap.compress(Bitmap.CompressFormat.PNG, 70, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // Set as soon as the file is written and closed, before the media-store insert, so the
            // message shown reflects the file write alone.
            isStored = true;
            sDCardFile = Environment.getExternalStorageDirectory();
            if (sDCardFile != null) {
                File mCameraFolder = new File(sDCardFile, "DCIM/Camera");
                if (!mCameraFolder.exists()) {
                    mCameraFolder.mkdirs();
                }
            }
            MediaStoreHelper.insertImage(this.activity.getContentResolver(), this.bitmap, "", "");
        } catch (FileNotFoundException e) {
            // An exception from opening or writing the file leaves isStored false, which selects
            // the failed message below.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (isStored) {
            this.activity.runOnUiThread(new SavedNotifyRunnable(this));
        } else {
            this.activity.runOnUiThread(new FailedNotifyRunnable(this));
        }
    }
}
