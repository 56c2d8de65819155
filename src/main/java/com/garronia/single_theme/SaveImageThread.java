/*
 * Saves a bitmap as a PNG on a background thread while a progress dialog is up. The thread first
 * posts ShowDialogRunnable to the UI thread. It then writes the file under external storage, in a
 * folder built from MyApplication's rootProductStorage and externalStorageFolder, with a random
 * ten-character name, and also inserts the image through MediaStoreHelper. The result goes back to
 * the UI thread as PhotoSavedRunnable or PhotoSaveFailedRunnable.
 */
package com.garronia.single_theme;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Environment;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.helper.MediaStoreHelper;

import co.common.util.android.RandomStrings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveImageThread extends Thread
{
    private Bitmap bitmap;
    ProgressDialog progressDialog;
    final ImageZoomActivity activity;

    public SaveImageThread(ImageZoomActivity a, Bitmap bm)
    {
        activity = a;
        bitmap = bm;
        // The dialog is created in the constructor, before the thread starts, and is shown later
        // through ShowDialogRunnable.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(R.string.saving);
        progressDialog.setMessage(activity.getString(R.string.wait_a_sec));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new ImageZoomCancelListener(this, a));
    }

    public void run()
    {
        activity.runOnUiThread(new ShowDialogRunnable(this));
        MyApplication app = ((MyApplication) activity.getApplication());
        File sdDir = Environment.getExternalStorageDirectory();
        File mediaStorageDir = new File(sdDir.getAbsolutePath() + File.separator + app.rootProductStorage + File.separator + app.externalStorageFolder);
        if (!mediaStorageDir.exists())
        {
            mediaStorageDir.mkdirs();
        }
        // The target folder is created above if mediaStorageDir is missing.
        File file = new File(mediaStorageDir, RandomStrings.generate(10) + ".png");
        boolean saved = false;
        FileOutputStream fos;
        try
        {
            fos = new FileOutputStream(file);
            try
            {
                // PNG is lossless, so the quality value 70 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 70, fos);
                fos.flush();
            }
            finally
            {
                fos.close();
            }
            // saved is set once the PNG file is closed; an exception in the steps after this does
            // not reset it, so success is still reported.
            saved = true;
            File storageDir = Environment.getExternalStorageDirectory();
            if (storageDir != null)
            {
                // Makes sure DCIM/Camera exists under external storage; the PNG written above is
                // not placed there.
                File fileNew = new File(storageDir, "DCIM/Camera");
                if (!fileNew.exists())
                {
                    fileNew.mkdirs();
                }
            }
            MediaStoreHelper.insertImage(activity.getContentResolver(), bitmap, "", "");
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        if (saved)
        {
            activity.runOnUiThread(new PhotoSavedRunnable(this));
        }
        else
        {
            activity.runOnUiThread(new PhotoSaveFailedRunnable(this));
        }
    }
}
