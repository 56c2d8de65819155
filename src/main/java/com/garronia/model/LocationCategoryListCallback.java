/*
 * Receives a list of location categories, or null with an ApiError when loading failed.
 */
package com.garronia.model;

import java.util.List;

public interface LocationCategoryListCallback {
    void onLocationCategoryListLoaded(List<LocationCategory> categories, ApiError error);
}
