/*
 * Handles the ItemLoader response for Poster01Activity. On success it stores the item on the
 * activity and shows the image from cache, or starts the permission check that leads to a
 * download. On an error it chooses between a retry message and the network-failure view.
 */
package com.garronia.module.poster;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garronia.model.ApiError;
import com.garronia.model.ItemLoadCallback;
import com.garronia.model.ItemLoader;
import com.garronia.model.db.ImageCacheDao;

class PosterLoadCallback implements ItemLoadCallback {
    final Poster01Activity activity;

    PosterLoadCallback(Poster01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ItemLoader posterItem, ApiError error) {
        if (error == null) {
            activity.hideLoadingLayout();
            activity.posterItem = posterItem;
            Bitmap posterBitmap = null;
            // An item with no image leaves the view empty and starts no download.
            if (activity.posterItem.image != null) {
                // Use the cached copy when there is one, otherwise download it
                if (ImageCacheDao.isCached(activity, activity.posterItem.image.url)) {
                    posterBitmap = BitmapFactory.decodeFile(
                            ImageCacheDao.getLocalPath(activity, activity.posterItem.image.url));
                    activity.posterImage.setImageBitmap(posterBitmap);
                }

                // Also covers a cached path that decodeFile cannot read, since that returns null:
                // the image is then downloaded again.
                if (posterBitmap == null) {
                    activity.checkStoragePermission();
                }
            }
        } else {
            // Only an error code equal to app.serverErrorCode shows the server's message with a
            // retry option; every other error shows the network-failure view.
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(error.message);
            } else {
                activity.showNetworkFailed();
            }
        }
    }
}
