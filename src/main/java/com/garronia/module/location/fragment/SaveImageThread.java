/*
 * Writes a bitmap as a PNG file under external storage on a background thread and reports the
 * outcome on the UI thread. The constructor builds the progress dialog on the caller's thread. run
 * then posts ShowProgressRunnable, writes the file, passes the bitmap to the media store helper,
 * and posts either SaveSuccessRunnable or SaveFailureRunnable, each of which dismisses that
 * dialog. The cancel listener and the runnables reach the dialog and the fragment through this
 * object's package-visible fields.
 */
package com.garronia.module.location.fragment;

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

import co.common.util.android.RandomStrings;

class SaveImageThread extends Thread {

    final LocationDetailFragment fragment;
    private Bitmap bitmap;

    ProgressDialog progressDialog;

    public SaveImageThread(LocationDetailFragment fragment, Bitmap bitmap) {
        super();
        this.fragment = fragment;
        this.bitmap = bitmap;

        // Created here because the constructor runs in saveImage on the UI thread, while run
        // executes on the new thread.
        progressDialog = new ProgressDialog(fragment.getActivity());
        progressDialog.setTitle(R.string.saving);
        progressDialog.setMessage(fragment.getString(R.string.wait_a_sec));
        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.setOnCancelListener(new SaveCancelListener(this, fragment));
    }

    @Override
    public void run() {
        fragment.getActivity().runOnUiThread(new ShowProgressRunnable(this));

        boolean result = false;
        MyApplication application = (MyApplication)fragment.getActivity().getApplication();

        File root = Environment.getExternalStorageDirectory();
        // The folder path is the storage root, then rootProductStorage, then
        // externalStorageFolder, joined with the platform separator.
        File folder = new File(root.getAbsolutePath() + File.separator
                + application.rootProductStorage + File.separator
                + application.externalStorageFolder);
        // mkdirs creates any missing parent folders and simply returns false when the folder
        // already exists.
        folder.mkdirs();
        // The file name is ten random characters followed by ".png".
        File f = new File(folder, RandomStrings.generate(10) + ".png");

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            // A false return from compress becomes an IOException, so it takes the same failure
            // path as a write error.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 70, out))
                throw new IOException("Bitmap compression failed");
            out.flush();
            out.close();

            // The outcome depends only on the file write; the folder creation and media store
            // steps below run after this is set.
            result = true;

            File file = Environment.getExternalStorageDirectory();
            if (null != file) {
                File cameraDir = new File(file, "DCIM/Camera");
                if (!cameraDir.exists())
                    cameraDir.mkdirs();
            }

            ContentResolver resolver = fragment.getContext().getContentResolver();
            MediaStoreHelper.insertImage(resolver, bitmap, "", "");

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream when an exception skipped the close in the try block; closing an
            // already closed FileOutputStream has no effect.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (result) {
            fragment.getActivity().runOnUiThread(new SaveSuccessRunnable(this));
        } else {
            // On failure the partly written or empty file is removed before the failure message is
            // posted.
            f.delete();
            fragment.getActivity().runOnUiThread(new SaveFailureRunnable(this));
        }
    }

}
