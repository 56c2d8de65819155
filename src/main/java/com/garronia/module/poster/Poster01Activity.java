/*
 * Shows one poster image for the item named in the launching intent. onCreate reads the item code
 * from the layout_param JSON, and loadPoster asks ItemLoader for that item with a
 * PosterLoadCallback. The callback either decodes a locally cached copy or calls
 * checkStoragePermission. Once write-storage permission is held, checkStoragePermission starts a
 * PosterImageTask: at once below API 23, otherwise after onRequestPermissionsResult reports a
 * grant. The task runs downloadBitmap in the background, which fetches the image, saves it as a
 * PNG and records its path in ImageCacheDao; the task then shows the bitmap or reports failure.
 * posterImage, posterItem and loadFailed are package-visible so that the task and the callback can
 * read and set them.
 */
package com.garronia.module.poster;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import co.common.util.android.RandomStrings;

import com.garronia.app.R;
import com.garronia.model.ItemLoader;
import com.garronia.model.db.ImageCacheDao;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.view.TouchImageView;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class Poster01Activity extends AbstractActivity {
    /**
     * Passed to ItemLoader.fetchPoster with each request.
     */
    protected String tag = Poster01Activity.class.getSimpleName();
    TouchImageView posterImage;
    ItemLoader posterItem;
    /**
     * Written by downloadBitmap and read by PosterImageTask.onImageLoaded, which either shows a
     * toast and closes the screen or displays the bitmap.
     */
    boolean loadFailed;
    private String itemCode;

    /**
     * Runs on the task's background thread and returns the decoded bitmap, or null when fetching
     * fails. loadFailed becomes true only when an IOException is thrown while connecting or
     * reading. The caching block below runs only when decoding produced a bitmap.
     */
    Bitmap downloadBitmap(String posterLink) {
        Bitmap posterBitmap = null;
        try {
            URL posterURL = new URL(posterLink);
            URLConnection connection = posterURL.openConnection();
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            posterBitmap = BitmapFactory.decodeStream(bufferedInputStream);
            bufferedInputStream.close();
            inputStream.close();
            // Reached only after every stream step succeeded; resetting the flag keeps an earlier
            // failure from hiding a later success.
            loadFailed = false;
        } catch (IOException e) {
            loadFailed = true;
            Log.e("Hub", "Error getting the image from server : " + e.getMessage());
        }

        if (posterBitmap != null) {
            FileOutputStream fos = null;
            try {
                // Each save gets a fresh random 10-character name under app.storageRoot with a
                // .png suffix, so a new download never overwrites an earlier file by name.
                String fileName = app.storageRoot + "/"
                        + RandomStrings.generate(10)
                        + ".png";
                fos = new FileOutputStream(fileName);
                // PNG is lossless, so Android ignores the quality argument of 100 for this format.
                posterBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                // Replace any cached copy of this image with the new file
                if (ImageCacheDao.isCached(this, posterItem.image.url)) {
                    ImageCacheDao.removeImage(this, posterItem.image.url);
                }

                // Maps the image URL to the new file, so the next PosterLoadCallback.onResult
                // finds it with isCached and getLocalPath and skips the download.
                ImageCacheDao.saveImagePath(this, posterItem.image.url, fileName);
            } catch (Exception e) {
                // A failure while writing or recording the file is only printed; the bitmap is
                // still returned and shown.
                e.printStackTrace();
            } finally {
                // Closes the output stream whether or not compress or the cache calls threw.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return posterBitmap;
    }

    private void loadPoster() {
        // A new callback is built for each request; it receives the loaded item or an ApiError.
        ItemLoader.fetchPoster(this, itemCode, tag, new PosterLoadCallback(this));
    }

    private void startImageTask() {
        new PosterImageTask(this).execute();
    }

    /**
     * Called by PosterLoadCallback only when no cached bitmap could be shown. Runtime permissions
     * start at API 23, so older devices go straight to the download.
     */
    final void checkStoragePermission() {
        if (Build.VERSION.SDK_INT < 23) {
            startImageTask();
        } else if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            startImageTask();
        } else {
            // The download does not start here. It starts in onRequestPermissionsResult, which
            // matches this same request code 9000; if permission is refused, no task runs.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    9000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);

        // Views, title and the first load are set up only when splashShown is false.
        if (!splashShown) {
            initViews();
            posterImage = (TouchImageView) findViewById(R.id.img);

            // The title comes from the layout_name extra, or is empty when the intent carries no
            // extras.
            if (getIntent() != null && getIntent().getExtras() != null) {
                setToolbarTitle(getIntent().getExtras().getString("layout_name"));
            } else {
                setToolbarTitle("");
            }

            try {
                // optString returns an empty string when the JSON has no "item" key; a
                // JSONException leaves itemCode null.
                itemCode = new JSONObject(getIntent().getExtras().getString("layout_param")).optString("item");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // No request is made for a null or empty item code, so the screen stays empty.
            if (itemCode != null && !itemCode.isEmpty()) {
                loadPoster();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 9000: {
                // The result arrays are empty when the request was interrupted, so the length
                // check comes before reading index 0.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startImageTask();
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracked on every resume, not only on the first creation.
        trackScreen("Menu - " + layoutName);
    }

    @Override
    public void refresh(View view) {
        // Repeats the whole fetch through PosterLoadCallback, so a cached image is reused and only
        // a missing one is downloaded again.
        loadPoster();
    }
}
