/*
 * Background thread that writes a bitmap to external storage as a PNG and also hands it to
 * MediaStoreHelper, with a progress dialog meanwhile. The dialog is built in the constructor, then
 * shown and dismissed through runOnUiThread by ShowProgressRunnable and the success or failure
 * runnables, which reach it through the shared progressDialog field.
 */
package com.garronia.module.point;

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

class SaveBitmapThread extends Thread {
    final Detail01Activity activity;

    /**
     * Package-visible because the UI runnables and SaveCancelListener work on it from outside this
     * class.
     */
    ProgressDialog progressDialog;
    private Bitmap bitmap;

    public SaveBitmapThread(Detail01Activity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;

        // Built here, on the thread that constructs this object; only run() works off the UI
        // thread.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(R.string.saving);
        progressDialog.setMessage(activity.getString(R.string.wait_a_sec));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new SaveCancelListener(this, activity));
    }

    @Override
    public void run() {
        // Posted rather than called, since run() is off the UI thread and the dialog must be shown
        // on it.
        activity.runOnUiThread(new ShowProgressRunnable(this));

        boolean success = false;
        FileOutputStream out = null;

        MyApplication app = (MyApplication) activity.getApplication();
        File file = Environment.getExternalStorageDirectory();
        // Path: external storage/`rootProductStorage`/`externalStorageFolder`/<10 random
        // chars>.png. The folder is created if it is missing.
        File dir = new File(file.getAbsolutePath() + File.separator + app.rootProductStorage + File.separator + app.externalStorageFolder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File outputFile = new File(dir, RandomStrings.generate(10) + ".png");

        try {
            out = new FileOutputStream(outputFile);

            try {
                // choose another format if PNG doesn't suit you
                bitmap.compress(Bitmap.CompressFormat.PNG, 70, out);

                out.flush();
            } finally {
                out.close();
            }
            // Success means the PNG file was written and closed; the gallery steps below do not
            // change it.
            success = true;

            // add stored file into gallery
            File sdCard = Environment.getExternalStorageDirectory();

            if (sdCard != null) {
                File dest = new File(sdCard, "DCIM/Camera");
                if (!dest.exists())
                    dest.mkdirs();
            }

            MediaStoreHelper.insertImage(activity.getContentResolver(), bitmap,
                    "", "");

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Either outcome dismisses the progress dialog and shows a message on the UI thread.
        if(success) {
            activity.runOnUiThread(new SaveSuccessRunnable(this));
        }else{
            activity.runOnUiThread(new SaveFailureRunnable(this));
        }
    }
}
