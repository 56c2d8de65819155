/*
 * Writes the coupon bitmap to a PNG file on external storage off the UI thread, then inserts it
 * into the media store. The progress dialog is built in the constructor, on the caller's thread.
 * Showing it, dismissing it and the result message all go through runnables posted to the UI
 * thread, since dialogs must be handled there.
 */
package com.garronia.module.coupon.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Environment;

import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.helper.MediaStoreHelper;

import co.common.util.android.RandomStrings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class SavePhotoThread extends Thread {
    final CouponDetailFragment fragment;
    private Bitmap bitmap;
    ProgressDialog progressDialog;

    public SavePhotoThread(CouponDetailFragment fragment, Bitmap bm) {
        super();

        this.fragment = fragment;

        this.bitmap = bm;

        progressDialog = new ProgressDialog(fragment.getActivity());
        progressDialog.setTitle(R.string.saving);
        progressDialog.setMessage(fragment.getString(R.string.wait_a_sec));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog
                .setOnCancelListener(new SavePhotoCancelListener(this, fragment));
    }

    @Override
    public void run() {
        fragment.getActivity().runOnUiThread(new ShowProgressRunnable(this));

        MyApplication app = (MyApplication) fragment.getActivity().getApplication();

        File storageDir = Environment.getExternalStorageDirectory();
        // The target is app.rootProductStorage/app.externalStorageFolder under external storage,
        // and this code does not create it. If the folder is missing, the stream throws and the
        // failure message is shown.
        File folder = new File(storageDir.getAbsolutePath() + File.separator +
                app.rootProductStorage + File.separator + app.externalStorageFolder);

        // Ten random characters make it unlikely that repeated saves overwrite each other.
        File file = new File(folder, RandomStrings.generate(10) + ".png");

        boolean success = false;

        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 70 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 70, out);
                out.flush();
            } finally {
                out.close();
            }

            // Set as soon as the file is closed; the steps after it do not change the outcome.
            success = true;

            storageDir = Environment.getExternalStorageDirectory();
            if (storageDir != null) {
                File cameraFolder = new File(storageDir,
                        "DCIM/Camera");
                if (!cameraFolder.exists()) {
                    cameraFolder.mkdirs();
                }
            }

            MediaStoreHelper.insertImage(fragment.getContext().getContentResolver(), bitmap, "", "");
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (success) {
            fragment.getActivity().runOnUiThread(new SavePhotoSuccessRunnable(this));
        } else {
            fragment.getActivity().runOnUiThread(new SavePhotoFailureRunnable(this));
        }
    }
}
