/*
 * Receives the pictures of an album or an ApiError, with the other null.
 */
package com.garronia.model;

import java.util.List;

public interface GalleryListCallback {
    void onGalleriesLoaded(List<Gallery> result, ApiError error);
}
