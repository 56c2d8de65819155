/*
 * Serves the gallery's MediaLoader calls by fetching the same URL through the application's Volley
 * ImageLoader for both the full view and the thumbnail, and reports success only once a bitmap is
 * set.
 */
package com.garronia.helper;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.garronia.application.MyApplication;
import com.veinhorn.scrollgalleryview.loader.MediaLoader;

/**
 * Loads one gallery image (and its thumbnail) from its URL through the app's image loader.
 */
public class PicassoImageLoader implements MediaLoader {
    private final String url;

    public PicassoImageLoader(String url) {
        this.url = url;
    }

    @Override
    public boolean isImage() {
        return true;
    }

    @Override
    public void loadMedia(Context context, ImageView imageView, SuccessCallback callback) {
        load(imageView, callback);
    }

    @Override
    public void loadThumbnail(Context context, ImageView thumbnailView, SuccessCallback callback) {
        load(thumbnailView, callback);
    }

    private void load(final ImageView imageView, final SuccessCallback callback) {
        MyApplication.getInstance().getImageLoader().get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley can call onResponse first with no bitmap while the request is in flight,
                // so only a call carrying a bitmap sets the view and fires the callback, which may
                // be null.
                if (response.getBitmap() != null) {
                    imageView.setImageBitmap(response.getBitmap());
                    if (callback != null) callback.onSuccess();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // An error is only logged: the view keeps what it showed and the callback is not
                // called.
                error.printStackTrace();
            }
        });
    }
}
