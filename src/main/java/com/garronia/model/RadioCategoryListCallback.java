/*
 * Receives a list of radio categories, or null with an ApiError when loading failed.
 */
package com.garronia.model;

import java.util.List;

public interface RadioCategoryListCallback {
    void onResult(List<RadioCategory> categories, ApiError error);
}
