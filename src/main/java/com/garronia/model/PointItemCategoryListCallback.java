/*
 * Receives the parsed category list, or null with an ApiError on failure.
 */
package com.garronia.model;

import java.util.List;

public interface PointItemCategoryListCallback {
    void onResult(List<PointItemCategory> categories, ApiError apiError);
}
