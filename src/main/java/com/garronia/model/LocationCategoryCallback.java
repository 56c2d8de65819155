/*
 * Receives one location category, or null with an ApiError when loading failed.
 */
package com.garronia.model;

public interface LocationCategoryCallback {
    void onLocationCategoryLoaded(LocationCategory category, ApiError error);
}
