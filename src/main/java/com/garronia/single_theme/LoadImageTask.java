/*
 * Downloads one image off the UI thread for ImageZoomActivity: onPreExecute shows progress, and
 * doInBackground passes the first argument to the activity's downloadBitmap. onPostExecute then
 * hides progress and either shows the bitmap or shows an error toast and finishes the activity.
 */
package com.garronia.single_theme;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

public class LoadImageTask extends AsyncTask<String, Void, Bitmap>
{
    final ImageZoomActivity activity;

    public LoadImageTask(ImageZoomActivity a)
    {
        activity = a;
    }

    @Override
    protected Bitmap doInBackground(String... params)
    {
        return loadBitmap(params);
    }

    protected Bitmap loadBitmap(String... params)
    {
        // Only the first argument is used, so execute must be given at least one URL or this index
        // throws.
        String url = params[0];
        return activity.downloadBitmap(url);
    }

    protected void onPostExecute(Bitmap result)
    {
        showResult(result);
    }

    protected void showResult(Bitmap result)
    {
        activity.showProgress(false);
        // Failure is read from the activity's loadFailed flag, not from a null result, so
        // downloadBitmap has to set that flag before it returns.
        if (activity.loadFailed)
        {
            Toast.makeText(activity, R.string.error_cannot_load_image, Toast.LENGTH_LONG).show();
            activity.finish();
        }
        else
        {
            activity.imageView.setImageBitmap(result);
        }
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.showProgress(true);
    }
}
