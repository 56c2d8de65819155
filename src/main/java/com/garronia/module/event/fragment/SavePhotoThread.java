/*
 * Writes the event photo to external storage off the UI thread and adds it to the media store. The
 * progress dialog is built in the constructor on the caller's thread. run posts ShowDialogRunnable
 * first and then either PhotoSavedRunnable or PhotoSaveFailedRunnable back to the UI thread.
 */
package com.garronia.module.event.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Environment;

import co.common.util.android.RandomStrings;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.helper.MediaStoreHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SavePhotoThread extends Thread {
    final EventDetailFragment fragment;
    ProgressDialog progressDialog;
    private Bitmap bitmap;

    public SavePhotoThread(EventDetailFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;

        this.progressDialog = new ProgressDialog(fragment.getActivity());
        this.progressDialog.setTitle(R.string.saving);
        this.progressDialog.setMessage(fragment.getString(R.string.wait_a_sec));
        this.progressDialog.setCanceledOnTouchOutside(false);
        // Cancelling the dialog is routed to DialogCancelListener along with this thread and the
        // fragment.
        this.progressDialog.setOnCancelListener(new DialogCancelListener(this, fragment));


    }

    @Override
    public void run() {
        fragment.getActivity().runOnUiThread(new ShowDialogRunnable(this));

        MyApplication application = (MyApplication) fragment.getActivity().getApplication();
        File externalDirectory = Environment.getExternalStorageDirectory();
        // The target folder is external storage root, then rootProductStorage, then
        // externalStorageFolder, both names taken from the application object.
        File rootFolder = new File(externalDirectory.getAbsolutePath() + File.separator + application.rootProductStorage + File.separator + application.externalStorageFolder);
        if (!rootFolder.exists()) {
            rootFolder.mkdirs();
        }
        // Random 10-character name. rootFolder is created above if it is missing.
        File file = new File(rootFolder, RandomStrings.generate(10) + ".png");

        FileOutputStream out;
        boolean saved = false;

        try {
            out = new FileOutputStream(file);
            try {
                // PNG is lossless, so Bitmap.compress ignores the quality argument of 70.
                bitmap.compress(Bitmap.CompressFormat.PNG, 70, out);
                out.flush();
            } finally {
                // The stream is closed in finally, so it is released even if compress or flush
                // throws.
                out.close();
            }

            // saved becomes true only after the file is written and closed, so any failure to open
            // or write posts the failed runnable.
            saved = true;

            File directory = Environment.getExternalStorageDirectory();
            if (directory != null) {
                File photoDirectory = new File(directory, "DCIM/Camera");

                if (!photoDirectory.exists()) {
                    photoDirectory.mkdirs();
                }
            }

            // The bitmap is also inserted into the media store with an empty title and
            // description.
            MediaStoreHelper.insertImage(fragment.getContext().getContentResolver(), bitmap, "", "");

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (saved) {
            fragment.getActivity().runOnUiThread(new PhotoSavedRunnable(this));
        } else {
            fragment.getActivity().runOnUiThread(new PhotoSaveFailedRunnable(this));
        }

    }

}
