/*
 * Writes a bitmap to a randomly named PNG under a folder in external storage, then adds the image
 * to the media store. The dialog is built in the constructor; run does the file work off the UI
 * thread. It posts runnables to the UI thread in order: one that shows the dialog first, then one
 * that reports success or failure. Those runnables and the cancel listener reach the dialog and
 * the activity through this thread's fields.
 */
package com.garronia.module.event;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Environment;

import co.common.util.android.RandomStrings;
import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.helper.MediaStoreHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class PhotoSaveThread extends Thread {

    final Detail01Activity activity;

    /**
     * Shared with the posted runnables and the cancel listener, which show and dismiss it.
     */
    ProgressDialog progressDialog;
    private Bitmap bitmap;

    public PhotoSaveThread(Detail01Activity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;

        // Built in the constructor, which runs on the caller's thread rather than in run.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(R.string.saving);
        progressDialog.setMessage(activity.getString(R.string.wait_a_sec));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new PhotoSaveCancelListener(this, activity));
    }

    @Override
    public void run() {

        // The dialog must be touched on the UI thread, so it is posted there; it may appear after
        // the file work has begun.
        activity.runOnUiThread(new ShowProgressRunnable(this));

        MyApplication app = (MyApplication) activity.getApplication();

        // Target directory
        File root = Environment.getExternalStorageDirectory();
        // This directory is created here if missing. If that fails, FileOutputStream throws
        // FileNotFoundException and the failure message is shown.
        File dir = new File(root.getAbsolutePath() + File.separator + app.rootProductStorage + File.separator + app.externalStorageFolder);
        // If mkdirs fails, opening the stream below throws FileNotFoundException and the failure
        // message is shown.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Create image file's name
        File imageFile = new File(dir, RandomStrings.generate(10) + ".png");
        boolean result = false;

        // Write bitmap out
        try {
            FileOutputStream stream = new FileOutputStream(imageFile);
            try {
                // PNG is lossless, so the quality value 70 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 70, stream);
                stream.flush();
            } finally {
                stream.close();
            }

            // Set as soon as the file is written; an IOException thrown after this point is still
            // caught, but result stays true and success is reported.
            result = true;

            // Make sure the camera folder exists, then add the image to the media store
            File f = Environment.getExternalStorageDirectory();

            if (f != null) {
                File file = new File(f, Environment.DIRECTORY_DCIM + "/Camera");
                if (!file.exists()) {
                    file.mkdirs();
                }
            }

            // Adds the bitmap to the media store with empty title and description strings.
            MediaStoreHelper.insertImage(activity.getContentResolver(), bitmap, "", "");


        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Exactly one result runnable is posted, and it dismisses the dialog shown at the start.
        if (result) {
            activity.runOnUiThread(new PhotoSavedRunnable(this));
        } else {
            activity.runOnUiThread(new PhotoSaveFailedRunnable(this));
        }
    }
}
