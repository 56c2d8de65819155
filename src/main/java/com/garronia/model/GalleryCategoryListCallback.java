/*
 * Receives a GalleryCategory list or an ApiError, with the other null.
 */
package com.garronia.model;

import java.util.List;

public interface GalleryCategoryListCallback {
    void onCategoriesLoaded(List<GalleryCategory> result, ApiError error);
}
