/*
 * Writes a gallery page's bitmap to external storage on a background thread and reports the result
 * on the UI thread. The constructor prepares a progress dialog that touches outside cannot
 * dismiss. run() shows that dialog, writes a PNG with a random ten-character name into the
 * application's storage folder, and registers the bitmap through MediaStoreHelper. It then posts a
 * success or a failure runnable, which uses this thread's progressDialog and fragment.
 */
package com.garronia.fragment;

import android.app.Activity;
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

class GalleryImageSaveThread extends Thread {

    final GalleryImageItemFragment fragment;
    private Bitmap bitmap;
    /**
     * Package-visible so that the cancel listener and the UI runnables can reach the dialog.
     */
    ProgressDialog progressDialog;

    public GalleryImageSaveThread(GalleryImageItemFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
        this.progressDialog = new ProgressDialog(fragment.getActivity());
        this.progressDialog.setTitle(R.string.saving);
        this.progressDialog.setMessage(fragment.getString(R.string.wait_a_sec));
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setOnCancelListener(new GalleryImageSaveCancelListener(this, fragment));
    }

    @Override
    public void run() {
        GalleryImageShowProgressRunnable showProgressRunnable = new GalleryImageShowProgressRunnable(this);
        // Dialogs can only be shown on the UI thread, so the show is posted there rather than run
        // on this thread.
        fragment.getActivity().runOnUiThread(showProgressRunnable);

        MyApplication application = (MyApplication) fragment.getActivity().getApplication();
        File imageFile = null;
        boolean saved = false;
        File file = Environment.getExternalStorageDirectory();

        // The target folder is external storage / rootProductStorage / externalStorageFolder. It
        // is created if it is missing.
        file = new File(file.getAbsolutePath() + File.separator + application.rootProductStorage + File.separator + application.externalStorageFolder);
        if (!file.exists()) {
            file.mkdirs();
        }

        imageFile = new File(file, co.common.util.android.RandomStrings.generate(10) + ".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            // PNG is lossless, so Bitmap.compress ignores the quality value of 70.
            bitmap.compress(Bitmap.CompressFormat.PNG, 70, fos);
            fos.flush();
            fos.close();
            // saved turns true once the file is written and closed. The media store steps after
            // this do not change it.
            saved = true;

            File directory = Environment.getExternalStorageDirectory();
            if (directory != null) {
                File parent = new File(directory, "DCIM/Camera");
                if (!parent.exists()) {
                    parent.mkdirs();
                }
            }
            MediaStoreHelper.insertImage(application.getContentResolver(), bitmap, "", "");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    // This second close covers the paths where compress or flush threw. On the
                    // normal path the stream is already closed and the call has no effect.
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Both outcomes go back to the UI thread, where the progress dialog is dismissed, unless
        // the fragment has been detached in the meantime.
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        if(saved) {
            GalleryImageSavedSuccessRunnable savedSuccessRunnable = new GalleryImageSavedSuccessRunnable(this);
            activity.runOnUiThread(savedSuccessRunnable);
        }else {
            GalleryImageSavedFailureRunnable savedFailureRunnable = new GalleryImageSavedFailureRunnable(this);
            activity.runOnUiThread(savedFailureRunnable);
        }
    }
}
