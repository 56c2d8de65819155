/*
 * Saves the shown cover bitmap to external storage off the UI thread. The constructor prepares a
 * progress dialog on the fragment's activity. run posts a task to show it, writes a PNG into the
 * app's product and folder path under a name built from co.common.util.android.RandomStrings.generate(10), and passes the bitmap to
 * MediaStoreHelper. It then posts a success or failure task depending on whether the PNG was
 * written.
 */
package com.garronia.module.ebook.fragment;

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

class SaveImageThread extends Thread {
    ProgressDialog progressDialog;
    final EBookDetailFragment detailFragment;

    private Bitmap bitmap;
    public SaveImageThread(EBookDetailFragment fragment, Bitmap bitmap) {
        this.detailFragment = fragment;
        this.bitmap = bitmap;
        progressDialog = new ProgressDialog(fragment.getActivity());
        progressDialog.setTitle(R.string.saving);
        progressDialog.setMessage(fragment.getString(R.string.wait_a_sec));
        progressDialog.setCanceledOnTouchOutside(false);
        // The cancel listener gets both this thread and the fragment.
        progressDialog.setOnCancelListener(new DialogCancelListener(this, fragment));
    }

    @Override
    public void run() {
        // Dialogs must be shown on the UI thread, so this is posted instead of shown from the
        // worker thread.
        detailFragment.getActivity().runOnUiThread(new ShowProgressTask(this));

        MyApplication mApplication = (MyApplication)detailFragment.getActivity().getApplication();
        File sdCard = Environment.getExternalStorageDirectory();
        File folderPath = new File(sdCard.getAbsolutePath() + File.separator + mApplication.rootProductStorage + File.separator + mApplication.externalStorageFolder);
        if (!folderPath.exists()) {
            folderPath.mkdirs();
        }
        File imgFile = new File(folderPath, String.format("%s.png", co.common.util.android.RandomStrings.generate(10)));
        boolean completed = false;

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imgFile);
            try {
                // PNG is lossless, so the quality value of 70 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 70, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // Success is decided by the PNG write alone; later steps do not reset it.
            completed = true;

            File dcimFolder = Environment.getExternalStorageDirectory();

            if (dcimFolder != null) {
                // Makes sure DCIM/Camera exists on external storage, creating parent folders too.
                File subDcimFolder = new File(dcimFolder, "DCIM/Camera");
                if (!subDcimFolder.exists()) {
                    subDcimFolder.mkdirs();
                }

            }
            MediaStoreHelper.insertImage(
                    mApplication.getContentResolver(), bitmap, "", "");

        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Activity activity = detailFragment.getActivity();
        if (activity == null) {
            return;
        }

        // The result tasks are also posted to the UI thread, because they touch views and dialogs.
        if (completed) {
            activity.runOnUiThread(new SavePhotoSuccessTask(this));

        }else{
            activity.runOnUiThread(new SavePhotoFailureTask(this));

        }

    }
}
