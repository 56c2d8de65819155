/*
 * Receives one GalleryCategory or an ApiError, with the other null.
 */
package com.garronia.model;

public interface GalleryCategoryCallback {
    void onCategoryLoaded(GalleryCategory result, ApiError error);
}
