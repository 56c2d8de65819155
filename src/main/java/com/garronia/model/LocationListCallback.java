/*
 * Receives the locations of a category, or null with an ApiError when loading failed.
 */
package com.garronia.model;

import java.util.List;

public interface LocationListCallback {
    void onLocationListLoaded(List<Location> locations, ApiError error);
}
