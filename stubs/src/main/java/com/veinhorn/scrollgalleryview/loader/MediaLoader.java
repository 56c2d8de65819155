/*
 * Stand-in for ScrollGalleryView's MediaLoader (not served here): the app's loader puts one
 * image (and its thumbnail) into the ImageView the gallery gives it.
 */
package com.veinhorn.scrollgalleryview.loader;

import android.content.Context;
import android.widget.ImageView;

public interface MediaLoader {

    /** True when the media is an image (false for a video). */
    boolean isImage();

    void loadMedia(Context context, ImageView imageView, SuccessCallback callback);

    void loadThumbnail(Context context, ImageView thumbnailView, SuccessCallback callback);

    /** Called by the loader once the image is in place. */
    interface SuccessCallback {
        void onSuccess();
    }
}
