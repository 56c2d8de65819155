/*
 * Thread that writes a bitmap as a PNG under the application's rootProductStorage and
 * externalStorageFolder on external storage, then inserts it through MediaStoreHelper. UI work
 * goes through runOnUiThread: ShowProgressRunnable first, then PhotoSavedRunnable or
 * PhotoSaveFailedRunnable. The constructor builds a ProgressDialog, so the task should be created
 * on the UI thread and run with start so the file work stays off that thread.
 */
package com.garronia.module.coupon;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Environment;

import co.common.util.android.RandomStrings;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.helper.MediaStoreHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class SavePhotoTask extends Thread {

    ProgressDialog progressDialog;
    private Bitmap bitmap;
    final CouponDetailActivity activity;

    public SavePhotoTask(CouponDetailActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(R.string.saving);
        progressDialog.setMessage(activity.getString(R.string.wait_a_sec));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new ProgressCancelListener(this, activity));
    }


    @Override
    public void run() {
        // The show is only queued to the UI thread, so saving may begin before the dialog appears.
        activity.runOnUiThread(new ShowProgressRunnable(this));

        MyApplication ma = (MyApplication) activity.getApplication();
        File directory2 = Environment.getExternalStorageDirectory();
        File myDir = new File(directory2.getAbsolutePath() + File.separator + ma.rootProductStorage + File.separator + ma.externalStorageFolder);
        myDir.mkdirs();
        // The file name is 10 random characters plus .png. myDir is created above if it is
        // missing.
        File file = new File(myDir, RandomStrings.generate(10) + ".png");

        boolean savedFile = false;

        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 70 is ignored. The finally block closes
                // the stream even if compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.PNG, 70, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // Success depends only on the file write. An IOException from the steps below is
            // caught, and the saved message still shows.
            savedFile = true;

            /* Make sure the camera folder exists, then add the image to the media store. */
            File output_location = Environment.getExternalStorageDirectory();
            if (output_location != null) {
                File storageDir = new File(output_location,
                        Environment.DIRECTORY_DCIM + "/Camera");
                if (!storageDir.exists()) {
                    storageDir.mkdirs();
                }
            }

            // Passes the bitmap itself rather than the file written above.
            MediaStoreHelper.insertImage(activity.getContentResolver(), bitmap, "", "");

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (savedFile)
            activity.runOnUiThread(new PhotoSavedRunnable(this));
        else
            activity.runOnUiThread(new PhotoSaveFailedRunnable(this));
    }
}
