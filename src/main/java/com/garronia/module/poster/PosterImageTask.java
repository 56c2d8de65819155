/*
 * Downloads the poster for a Poster01Activity in the background. onPreExecute shows progress on
 * the main thread, doInBackground delegates to loadImage, and onPostExecute passes the result to
 * onImageLoaded. activity.posterItem must already be set, as PosterLoadCallback does, before
 * execute is called.
 */
package com.garronia.module.poster;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.garronia.app.R;

public class PosterImageTask extends AsyncTask<Void, Void, Bitmap> {

    final Poster01Activity activity;

    public PosterImageTask(Poster01Activity activity) {
        super();
        this.activity = activity;
    }

    protected Bitmap loadImage(Void... data) {
        return activity.downloadBitmap(activity.posterItem.image.url);
    }

    protected void onImageLoaded(Bitmap bitmap) {
        activity.showProgress(false);
        // Success is decided by the activity's loadFailed flag, not by whether the bitmap is null;
        // on failure the screen is closed after the toast.
        if (activity.loadFailed) {
            Toast.makeText(activity, R.string.error_cannot_load_image, Toast.LENGTH_LONG).show();
            activity.finish();
        } else {
            activity.posterImage.setImageBitmap(bitmap);
        }
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return loadImage(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        onImageLoaded(bitmap);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress(true);
    }
}
