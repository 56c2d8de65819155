/*
 * Turns the loaded gallery entries into viewer media for GalleryViewer01Activity.
 */
package com.garronia.module.gallery;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.helper.PicassoImageLoader;
import com.garronia.model.Gallery;
import com.garronia.model.GalleryListCallback;
import com.garronia.model.ApiError;
import com.veinhorn.scrollgalleryview.MediaInfo;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import java.util.ArrayList;
import java.util.List;

class GalleryImagesCallback implements GalleryListCallback {
    final GalleryViewer01Activity activity;

    GalleryImagesCallback(GalleryViewer01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGalleriesLoaded(List<Gallery> galleryList, ApiError apiError) {
        // A failed load offers a retry; an empty list shows a message and closes the viewer.
        if (galleryList != null) {
            if (galleryList.size() == 0) {
                activity.showSimpleMessage("Not found any image in this gallery!");
                activity.finish();
            } else {
                List<MediaInfo> images = new ArrayList<>(galleryList.size());

                for (int i = 0; i < galleryList.size(); i++) {
                    Gallery gallery = galleryList.get(i);
                    // Each entry contributes its full url through a PicassoImageLoader,
                    // keeping the order of galleryList.
                    images.add(MediaInfo.mediaLoader(new PicassoImageLoader(gallery.getImage().url)));
                }

                // The viewer is set up only here, once images exist: thumbnail size 100, zoom
                // enabled, the activity's support fragment manager, then all media added at once.
                activity.galleryView = (ScrollGalleryView) activity.findViewById(R.id.scroll_gallery_view);
                activity.galleryView.setThumbnailSize(100).setZoom(true)
                        .setFragmentManager(activity.getSupportFragmentManager())
                        .addMedia(images);
            }
        } else if (apiError != null) {
            activity.showRetryMessage(apiError.message);
        }
    }
}
